/*
 * Receives a downloaded photo and puts it into the matching view in the photo flipper, which is
 * found by the image URL used as the view's tag. It then sends message 1 with the flipper to the
 * activity's handler, which redraws it.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;

final class PhotoImageCallback implements DrawableCallback {
	/** MyPhotosActivity */
	private MyPhotosActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            MyPhotosActivity
	 */
	PhotoImageCallback(MyPhotosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String imageUrl) {
		RefreshImageView imageViewByTag = (RefreshImageView) this.activity.photoFlipper
				.findViewWithTag(imageUrl);
		// If no view carries this URL tag, or the load gave no drawable, nothing is set and no
		// redraw is sent.
		if ((imageViewByTag != null) && (drawable != null)) {
			imageViewByTag.setImageDrawable(drawable);

			Message message = new Message();
			message.what = 1;
			message.obj = this.activity.photoFlipper;
			this.activity.handler.sendMessage(message);
		}
	}
}
