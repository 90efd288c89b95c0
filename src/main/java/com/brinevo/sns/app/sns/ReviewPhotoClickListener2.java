/*
 * Handles three buttons on the photo-review screen. Comment opens CommentActivity for the flipper
 * child shown now. Review opens PersonalPhotoList with the whole photo list. Save starts a
 * PhotoRequest on a new thread, whose reply goes to the activity's handler. The request codes 3
 * and 2 let the activity tell the two returning results apart.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.call.PersonalPhotoList;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.PhotoRequest;

import java.io.Serializable;

final class ReviewPhotoClickListener2 implements android.view.View.OnClickListener {
	private ReviewFriendsPhoto activity;

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.comment: {
				Intent intent=new Intent(activity, CommentActivity.class);
				Bundle bundle=new Bundle();
				// A null child, meaning currentIndex is outside the flipper's children, aborts
				// without starting anything; the child's view id is sent as the album id.
				View current=activity.headImageFlipper.getChildAt(activity.currentIndex);
				if(current==null) break;
				bundle.putString("albumid",""+current.getId());
				bundle.putString("photoindex",activity.titleText.getText().toString());
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 3);
				break;
			}
			case R.id.review_photo:{
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				// photoList must really be Serializable, or this cast throws.
				bundle.putSerializable("List",(Serializable)activity.photoList);
				intent.putExtras(bundle);
				intent.setClass(activity, PersonalPhotoList.class);
				activity.startActivityForResult(intent, 2);
				break;
			}
			case R.id.sava_photo:{
				View current=activity.headImageFlipper.getChildAt(activity.currentIndex);
				if(current==null) break;
				String status = Environment.getExternalStorageState();
				// Saving needs mounted external storage; otherwise only a toast is shown.
				if(status.equals(Environment.MEDIA_MOUNTED)){
					// Kept on the activity so that ReviewPhotoHandler can dismiss it when a reply
					// case arrives.
					activity.progressDialog=DialogFactory.createMessageDialog(activity, false, "正在获取中...");
					Thread thread=new Thread(new PhotoRequest(activity.handler,"albumid:"+current.getId()));
					thread.start();
					// Records the drawable shown now in the application as the target of the save.
					MaxApplication.getInstance().setPhotoSaveTarget(ReviewFriendsPhoto.getCurrentDrawable(activity));
				}
				else{
					new ToastHelper(activity,"请插入SD卡");
				}
				break;
			}
			
		}
	}

	ReviewPhotoClickListener2(ReviewFriendsPhoto photo){
		activity=photo;
	}
}
