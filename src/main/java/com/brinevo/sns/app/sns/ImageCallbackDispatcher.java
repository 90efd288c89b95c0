/*
 * Delivers one loaded drawable to every RefreshImageView registered under the load key in the
 * activity's pendingImageViews map, so several views waiting on the same image all update from a
 * single load.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;

import com.brinevo.sns.app.common.DrawableCallback;

import java.util.ArrayList;

final class ImageCallbackDispatcher implements DrawableCallback {
	private PersonalInfoDetailActivity activity;

	ImageCallbackDispatcher(PersonalInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String key) {
		// A null map or an unknown key means no view is waiting, so the drawable is dropped.
		if (activity.pendingImageViews == null || !activity.pendingImageViews.containsKey(key))
			return;
		ArrayList<RefreshImageView> imageViews = (ArrayList<RefreshImageView>) activity.pendingImageViews.get(key);
		if (imageViews != null)
			for (int i = 0; i < imageViews.size(); i++)
				imageViews.get(i).setImageDrawable(drawable);
	}
}
