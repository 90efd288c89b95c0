/*
 * Handles the three action buttons on the photo screen, each acting on the photo the flipper shows
 * at currentIndex. The view id of that child is used as the album id. Replies from the background
 * request come back through the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.AlbumRequest;

final class PhotoActionClickListener implements View.OnClickListener {
	final MyPhotosActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            MyPhotosActivity
	 */
	PhotoActionClickListener(MyPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.review_photo:
			// The dialog is stored on the activity so that MyPhotosHandler can dismiss it when the
			// reply arrives.
			this.activity.loadingDialog = DialogFactory.createMessageDialog(
					this.activity, true, "正在获取数据...");

			// albumid/albumtype

			AlbumRequest requestAlbum = new AlbumRequest(
					this.activity.handler,
					this.activity.photoFlipper.getChildAt(
							this.activity.currentIndex).getId()
							+ "",
					1);
			// The request runs off the main thread; its result is posted to activity.handler, not
			// returned here.
			new Thread(requestAlbum).start();

			break;
		case R.id.sava_photo:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this.activity);
			// Only the confirm button acts, through ConfirmDialogListener, which is given this
			// listener; cancel just closes the dialog.
			builder.setTitle("温馨提示").setMessage("确定删除此图片？")
					.setPositiveButton("确定",
							new ConfirmDialogListener(this))
					.setNegativeButton("取消", null).show();
			break;
		case R.id.comment:
			// The comment screen gets the album id, the current "n/m" page label and isFromMe, and
			// it is started with request code 3 so its result returns to this activity.
			Intent intent = new Intent(this.activity, CommentActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("albumid", this.activity.photoFlipper.getChildAt(
					this.activity.currentIndex).getId()
					+ "");
			bundle.putString("photoindex",
					this.activity.titleText.getText().toString());
			bundle.putBoolean("isFromMe", true);
			intent.putExtras(bundle);
			this.activity.startActivityForResult(intent, 3);
		}
	}
}
