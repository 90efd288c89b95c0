/*
 * Handles messages for the photo detail screen: what 1 redraws the view in obj, while the three
 * album results dismiss the progress dialog and then update the screen. A set-icon success marks
 * the screen changed and each outcome shows a toast. A delete success removes the current photo
 * and its flipper child, fixes currentIndex and the title, then either requests that photo's
 * comment count or closes the screen once none remain. The comment count result hides the progress
 * bar and shows the count.
 */
package com.brinevo.sns.app.call;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.request2.AlbumRequest;

/**
 * Message handler
 */
final class MessageHandler extends Handler {

	private PersonalHeadDetail detail;

	MessageHandler(PersonalHeadDetail detail) {
		super();
		this.detail = detail;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

		// Sent by the image listeners after a drawable is set, so the flipper is redrawn.
		case 1: {
			View flipper = (View) msg.obj;
			flipper.postInvalidate();
			break;
		}

		// album motif result
		case 5216: {

			AlbumRequest albumMotifRequest = (AlbumRequest) msg.obj;
			CustomDialog progressDialog = detail.progressDialog;

			// The dialog may already be gone or its window detached; BadTokenException is only
			// logged so the result is still handled.
			if (progressDialog != null) {
				try {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				} catch (WindowManager.BadTokenException exception) {
					exception.printStackTrace();
				}
			}

			if (albumMotifRequest.isSuccess())
				PersonalHeadDetail.markChanged(detail);
			new ToastHelper(detail, albumMotifRequest.getResultDescription());
			break;
		}

		// album delete result
		case 5232: {

			AlbumRequest albumDelRequest = (AlbumRequest) msg.obj;
			CustomDialog progressDialog = detail.progressDialog;

			if (progressDialog != null) {
				try {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				} catch (WindowManager.BadTokenException exception) {
					exception.printStackTrace();
				}
			}

			if (albumDelRequest.isSuccess()) {
				PersonalHeadDetail.markChanged(detail);
				// Removal keeps photoList and flipper children aligned by index. With 3 photos at
				// index 2, removal leaves 2, index equals the size, so it drops to 1 and the title
				// reads 2/2; at index 0 it stays 0 and reads 1/2.
				if (detail.photoList.size() > 0) {
					detail.headFlipper.removeViewAt(detail.currentIndex);
					detail.photoList.remove(detail.currentIndex);
					int currentIndex = detail.currentIndex;
					if (currentIndex == detail.photoList.size()) {
						detail.currentIndex = currentIndex - 1;
						detail.titleText.setText(currentIndex + "/" + detail.photoList.size());
					} else
						detail.titleText.setText((currentIndex + 1) + "/" + detail.photoList.size());
					// The bar shown here is hidden again when the comment count result arrives.
					if (detail.photoList.size() > 0) {
						detail.progressBar.setVisibility(View.VISIBLE);
						new Thread(new AlbumCommentCountRequest(detail.handler, String.valueOf(detail.headFlipper.getChildAt(detail.currentIndex).getId()))).start();
					} else {
						// With no photos left, the count is cleared and the screen closes with its
						// result.
						detail.commentCountText.setText("0");
						PersonalHeadDetail.closeWithResult(detail);
					}
				}
			} else
				new ToastHelper(detail, albumDelRequest.getResultDescription());
			break;
		}

		// album comment count result
		case 6432: {

			detail.progressBar.setVisibility(View.GONE);
			AlbumCommentCountRequest albumCommentCountRequest = (AlbumCommentCountRequest) msg.obj;
			CustomDialog progressDialog = detail.progressDialog;

			if (progressDialog != null) {
				try {
					if (progressDialog.isShowing())
						progressDialog.dismiss();
				} catch (WindowManager.BadTokenException exception) {
					exception.printStackTrace();
				}
			}

			if (albumCommentCountRequest.isSuccess())
				detail.commentCountText.setText(albumCommentCountRequest.getCommentCount());
			break;
		}
		}
	}
}
