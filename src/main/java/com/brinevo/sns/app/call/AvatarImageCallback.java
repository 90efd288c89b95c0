/*
 * Receives a loaded drawable for the gift area: the target view is found in giftLayout by its URL
 * tag and given the image, and a what-3 message asks PersonalInfoHandler to redraw the layout.
 */
package com.brinevo.sns.app.call;

import android.graphics.drawable.Drawable;
import android.os.Message;

import com.brinevo.sns.app.common.DrawableCallback;
import com.brinevo.sns.app.sns.RefreshImageView;

final class AvatarImageCallback implements DrawableCallback {
	AvatarImageCallback(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onDrawableLoaded(final Drawable drawable,
			final String imageUrl) {

		final RefreshImageView imageView = (RefreshImageView) this.personalInfo.giftLayout
				.findViewWithTag(imageUrl);
		// A view no longer tagged with this URL, or a failed load, is skipped without a redraw.
		if ((imageView != null) && (drawable != null)) {
			imageView.setImageDrawable(drawable);
			final Message msg = new Message();
			msg.what = 3;
			msg.obj = this.personalInfo.giftLayout;
			this.personalInfo.handler.sendMessage(msg);
		}
	}

	private PersonalInfo personalInfo;
}
