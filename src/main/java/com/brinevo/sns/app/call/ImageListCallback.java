/*
 * Delivers a loaded drawable to every view waiting on that URL in PersonalInfo's pendingViews map,
 * so one download can fill several image views.
 */
package com.brinevo.sns.app.call;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;
import com.brinevo.sns.app.sns.RefreshImageView;

import java.util.ArrayList;

final class ImageListCallback implements DrawableCallback {
	ImageListCallback(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onDrawableLoaded(final Drawable drawable,
			final String imageUrl) {
		// A missing map or a URL with no entry means no view is waiting; the drawable is passed on
		// even when null.
		if ((this.personalInfo.pendingViews != null)
				&& this.personalInfo.pendingViews.containsKey(imageUrl)) {
			final ArrayList<RefreshImageView> imageViews = (ArrayList<RefreshImageView>) this.personalInfo.pendingViews
					.get(imageUrl);
			if (imageViews != null) {
				for (int i = 0; i < imageViews.size(); i++) {
					imageViews.get(i).setImageDrawable(drawable);
				}
			}
		}
	}

	private PersonalInfo personalInfo;
}
