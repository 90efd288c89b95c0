/*
 * Does the same job as PhotoImageCallback: it finds the flipper view tagged with the loaded
 * image's URL, sets the drawable on it, and sends message 1 with the flipper so the handler
 * redraws it.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

final class PhotoImageCallbackAlt implements DrawableCallback {
	/** MyPhotosActivity */
	private MyPhotosActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            MyPhotosActivity
	 */
	PhotoImageCallbackAlt(MyPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(Drawable resultDrawable, String imageUrl) {
		RefreshImageView imageViewByTag = (RefreshImageView) this.activity.photoFlipper
				.findViewWithTag(imageUrl);
		// Both the tagged view and the drawable must be present; otherwise the callback does
		// nothing.
		if ((imageViewByTag != null) && (resultDrawable != null)) {
			imageViewByTag.setImageDrawable(resultDrawable);

			// 调用方法 使ImageView 强制刷新.
			Message message = new Message();
			message.what = 1;
			message.obj = activity.photoFlipper;
			activity.handler.sendMessage(message);
		}
	}
}
