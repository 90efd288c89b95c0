/*
 * Receives loaded drawables, finds the flipper child tagged with the image's url, caches the
 * image, sets it and asks the handler to redraw the flipper.
 */
package com.brinevo.sns.app.call;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;
import com.brinevo.sns.app.sns.RefreshImageView;

/**
 * Caches a loaded image, shows it in the tagged view and refreshes the flipper
 */
final class TagImageListener implements DrawableCallback {

	private PersonalHeadDetail detail;

	TagImageListener(PersonalHeadDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onDrawableLoaded(Drawable image, String url) {

		// Null when no flipper child carries this url tag any more, in which case the image is
		// dropped uncached.
		RefreshImageView imageView = (RefreshImageView) detail.headFlipper.findViewWithTag(url);

		if (imageView != null) {
			if (image != null) {
				detail.cache.put(url, image);
				imageView.setImageDrawable(image);
				// What 1 makes MessageHandler invalidate the flipper passed as obj.
				Message message = new Message();
				message.what = 1;
				message.obj = detail.headFlipper;
				detail.handler.sendMessage(message);
			}
		}
	}
}
