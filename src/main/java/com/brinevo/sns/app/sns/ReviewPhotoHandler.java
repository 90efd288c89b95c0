/*
 * Runs on the photo-review screen's looper and handles request replies. Each request case first
 * dismisses the activity's progress dialog, catching BadTokenException if its window is already
 * gone. 4656 loads the album list and shows the photo matching the launching intent's imageUrl.
 * 6304 either saves the drawable shown now, lets the returned content prepare itself, or shows an
 * error dialog; 6432 only dismisses the dialog. what 1 redraws the View passed in obj.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.PhotoRequest;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.response.SaveImageTemplate;
import alvoVan.max.services.model.PhotoInfo;

final class ReviewPhotoHandler extends Handler {
	private ReviewFriendsPhoto activity;

	

	public void handleMessage(Message msg) {
		switch(msg.what){
			case 4656:{
				CustomDialog dialog = activity.progressDialog;
				if (dialog != null) {
					try {
	                    if(dialog.isShowing())
	                        dialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				ProfileRequest3 request = (ProfileRequest3)msg.obj;
				if(!request.isSuccess()||request==null)
					return;
				// i defaults to 0, so the first photo opens when nothing matches. The loop keeps
				// the last index whose imageUrl is a prefix of the intent's: with "a/1" and "a/12"
				// against "a/12.jpg", both match and i ends at 1.
				int i= 0;
	            activity.photoList = request.getAlbums();
	            // The launching intent must carry imageUrl, or startsWith is called on null.
	            String imageUrl = activity.getIntent().getExtras().getString("imageUrl");
				for(int j = 0; j < activity.photoList.size() ; j ++){
					if(imageUrl.startsWith(((PhotoInfo)activity.photoList.get(j)).imageUrl))
						i = j;
				}
	            activity.showPhoto(i);
				break;
			}
			case 6304:{
				CustomDialog dialog = activity.progressDialog;
				if (dialog != null) {
					try {
	                    if(dialog.isShowing())
	                        dialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				PhotoRequest photoRequest=(PhotoRequest)msg.obj;
				if (photoRequest.isSuccess()) {
					if(photoRequest.getContent()!=null){
						// 19: 保存图片
						if(photoRequest.getContent().status==19){
							// The saved drawable is the one shown at the moment the reply arrives.
							SaveImageTemplate  template=(SaveImageTemplate)photoRequest.getContent();
							template.saveImage(activity, ReviewFriendsPhoto.getCurrentDrawable(activity));
						}
						else{
							photoRequest.getContent().prepare(activity);
						}
					}
				}else{
					// A failed request shows its result description in a button dialog.
					DialogFactory.createButtonDialog(activity, null, null, photoRequest.getResultDescription(), null, null,-2, -1, null);
				}
				break;
				}
			case 6432:{
				CustomDialog dialog = activity.progressDialog;
				if (dialog != null) {
					try {
	                    if(dialog.isShowing())
	                        dialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				break;
				}
			case 1:{
			((View)msg.obj).postInvalidate();	
			break;}
			
		}
	
	};
	ReviewPhotoHandler(ReviewFriendsPhoto photo){
		activity=photo;
	}
}
