/*
 * Receives an asynchronously loaded drawable, puts it into the flipper child whose tag matches,
 * then asks the activity's handler to redraw the flipper.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

final class PhotoTagLoadCallback implements
		DrawableCallback {
	private ReviewFriendsPhoto activity;

	PhotoTagLoadCallback(ReviewFriendsPhoto reviewfriendsphoto) {
		activity = reviewfriendsphoto;
	}

	public final void onDrawableLoaded(Drawable drawable, String tag) {
		// The tagged view must be a RefreshImageView, or the cast throws; if no child carries the
		// tag or the load failed, the result is dropped.
		RefreshImageView view = (RefreshImageView) activity.headImageFlipper
				.findViewWithTag(tag);
		if (view == null)
			return;
		if (drawable == null)
			return;
		view.setImageDrawable(drawable);
		Message message = new Message();
		// In ReviewPhotoHandler, what 1 calls postInvalidate on the View in obj.
		message.what = 1;
		message.obj = activity.headImageFlipper;
		activity.handler.sendMessage(message);
	}
}
