/*
 * Applies, on the main thread, the results that arrive as messages for MyPhotosActivity. Message 1
 * comes from the image callbacks and redraws the view it carries. Messages 5216, 5232, 4656 and
 * 6432 follow background requests: each first closes the shared loading dialog. 5232 then removes
 * the current photo, and 4656 loads the photo list and shows the photo named in the launch intent.
 * Deleting a photo keeps photos, photoFlipper's children and currentIndex aligned by index, and it
 * renumbers the page title.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AlbumCommentCountRequest;
import alvoVan.max.request2.AlbumRequest;
import alvoVan.max.request2.ProfileRequest3;
import alvoVan.max.services.model.PhotoInfo;

final class MyPhotosHandler extends Handler {
	private MyPhotosActivity activity;


	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	MyPhotosHandler(MyPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Used only by the search loop in case 4656.
		int i = 0;
		switch (msg.what) {
		case 1:
			((View) msg.obj).postInvalidate();
			break;

		case 5216:

			AlbumRequest delAlbum = (AlbumRequest) msg.obj;

			// BadTokenException is caught because the dialog's window may be gone by the time the
			// result arrives.
			CustomDialog loadingDialog = this.activity.loadingDialog;
			if (loadingDialog != null) {
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			if (delAlbum.isSuccess()) {
				// On success the activity is marked as changed. The server's description is shown
				// as a toast in either case.
				MyPhotosActivity.markChanged(this.activity);
				String str = delAlbum.getResultDescription();
				new ToastHelper(this.activity,str);

			} else {
				String str = delAlbum.getResultDescription();
				new ToastHelper(this.activity,str);
			}

			break;
		case 5232:
			AlbumRequest delAlbum2 = (AlbumRequest) msg.obj;
			CustomDialog loadingDialog2 = this.activity.loadingDialog;
			if (loadingDialog2 != null) {
				try {
					if (loadingDialog2.isShowing()) {
						loadingDialog2.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			if (delAlbum2.isSuccess()) {
				MyPhotosActivity.markChanged(this.activity);

				// The child view and the list entry are removed at the same index, so the flipper
				// and the list stay in step.
				if (this.activity.photos.size() > 0) {
					this.activity.photoFlipper
							.removeViewAt(this.activity.currentIndex);
					this.activity.photos
							.remove(this.activity.currentIndex);

					// 翻页前的位置，用于显示页码
					int index = this.activity.currentIndex;
					if (index == this.activity.photos
							.size()) {
						this.activity.currentIndex = index - 1;
						this.activity.titleText
								.setText(index
										+ "/"
										+ this.activity.photos
												.size());
					} else {
						this.activity.titleText
								.setText((index + 1)
										+ "/"
										+ this.activity.photos
												.size());
					}
					// If photos remain, the comment count is fetched for the photo now shown. The
					// view id of the flipper child serves as the album id string.
					if (this.activity.photos.size() > 0) {
						AlbumCommentCountRequest countRequest = new AlbumCommentCountRequest(
								this.activity.handler,
								this.activity.photoFlipper.getChildAt(
										this.activity.currentIndex)
										.getId()
										+ "");
						new Thread(countRequest).start();
					} else {
						// The last photo is gone: the current user's avatar is reset to a default
						// by role ("0" gives the boy image, any other role the girl image), then
						// the screen closes with a result.
						if (MaxApplication.getInstance().getCurrentUser() != null) {
							if (MaxApplication.getInstance().getCurrentUser().getRole()
									.equals(new String("0"))) {
								MaxApplication.getInstance().getCurrentUser()
										.setAvatar(this.activity.getResources()
												.getDrawable(
														R.drawable.contact_head_boy));
							} else {
								MaxApplication.getInstance().getCurrentUser()
										.setAvatar(this.activity.getResources()
												.getDrawable(
														R.drawable.contact_head_girl));
							}

						}
						MyPhotosActivity.finishWithResult(this.activity);
					}
				}

			} else {
				String str = delAlbum2.getResultDescription();
				new ToastHelper(this.activity,str);
			}

			break;
		case 4656:
			CustomDialog loadingDialog4 = this.activity.loadingDialog;
			if (loadingDialog4 != null) {
				try {
					if (loadingDialog4.isShowing()) {
						loadingDialog4.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			ProfileRequest3 request = (ProfileRequest3) msg.obj;
			if (request.isSuccess() && request != null) {
				// This replaces the whole list with the fetched albums.
				this.activity.photos = request.getAlbums();
				int pos = 0;
				String temp = this.activity.getIntent().getExtras()
						.getString("imageUrl");
				// Picks the last photo whose imageUrl is a prefix of the intent's "imageUrl"
				// extra; if none matches, the first photo is shown.
				for (i = 0; i < this.activity.photos.size(); i++) {
					if (temp.startsWith(((PhotoInfo) this.activity.photos.get(i)).imageUrl)) {
						pos = i;
					}
				}
				this.activity.showPhoto(pos);
			}
			break;

		// Only closes the loading dialog; nothing else is updated.
		case 6432:
			CustomDialog loadingDialog5 = this.activity.loadingDialog;
			if (loadingDialog5 != null) {
				try {
					if (loadingDialog5.isShowing()) {
						loadingDialog5.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
}
