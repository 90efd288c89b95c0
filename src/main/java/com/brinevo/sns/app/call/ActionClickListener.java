/*
 * Routes clicks on the photo detail screen's buttons by view id. Each action reads the photo the
 * flipper currently shows through currentIndex. Opening the photo list and opening comments start
 * screens for results 2 and 3, looking at info closes the screen, setting an icon shows a progress
 * dialog and then starts an album request on a new thread, and deleting first asks for
 * confirmation.
 */
package com.brinevo.sns.app.call;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.sns.CommentActivity;

import alvoVan.max.request2.AlbumRequest;

import java.io.Serializable;

/**
 * Action click listener
 */
final class ActionClickListener implements View.OnClickListener {

	final PersonalHeadDetail detail;

	ActionClickListener(PersonalHeadDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()) {

		case R.id.tl_RightBtn: {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The cast requires photoList's runtime object to be Serializable, or it fails here
			// before the screen starts.
			bundle.putSerializable("List", (Serializable) detail.photoList);
			intent.putExtras(bundle);
			intent.setClass(detail, PersonalPhotoList.class);
			detail.startActivityForResult(intent, 2);
			break;
		}

		case R.id.comment: {
			Intent comment = new Intent(detail, CommentActivity.class);
			Bundle _bundle = new Bundle();
			// The album id is the view id of the flipper child at currentIndex, so child ids must
			// match album ids.
			_bundle.putString("albumid", String.valueOf(detail.headFlipper.getChildAt(detail.currentIndex).getId()));
			comment.putExtras(_bundle);
			detail.startActivityForResult(comment, 3);
			break;
		}

		case R.id.lookInfo: {
			PersonalHeadDetail.closeWithResult(detail);
			break;
		}

		case R.id.setIcon: {
			// The dialog is shown before the thread starts, so a fast result still finds it to
			// dismiss.
			detail.progressDialog = DialogFactory.createMessageDialog(detail, true, "正在获取数据...");
			AlbumRequest albumMotifRequest = new AlbumRequest(detail.handler, String
					.valueOf(detail.headFlipper.getChildAt(detail.currentIndex).getId()), 1);
			Thread thread = new Thread(albumMotifRequest);
			thread.start();
			break;
		}

		case R.id.delIcon: {
			// Deletion only goes on through the positive button; the negative button has no
			// listener and just closes the dialog.
			new AlertDialog.Builder(detail).setTitle("温馨提示").setMessage("确定删除此图片？").setPositiveButton("确定",
					new ConfirmLoadClickListener(this)).setNegativeButton("取消", null).show();
			break;
		}

		default:
			break;
		}
	}
}
