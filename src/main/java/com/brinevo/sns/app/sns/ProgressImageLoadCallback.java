/*
 * Sets a loaded drawable on the view in giftContainer tagged with the load key and hides the
 * progress bar at this callback's position. It then retags the view with that position and posts
 * message 3 carrying headImageLayout for the handler to invalidate.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brinevo.sns.app.common.DrawableCallback;

final class ProgressImageLoadCallback implements DrawableCallback {
	private PersonalInfoDetailActivity activity;
	private ProgressBar[] progressBars;
	private int position;

	ProgressImageLoadCallback(PersonalInfoDetailActivity activity, ProgressBar[] progressBar, int position) {
		this.activity = activity;
		this.progressBars = progressBar;
		this.position = position;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String s) {
		ImageView view = (ImageView) activity.giftContainer.findViewWithTag(s);
		if (view != null && drawable != null) {
			view.setImageDrawable(drawable);
			// position must be a valid index into progressBars, or this throws
			// ArrayIndexOutOfBoundsException.
			progressBars[position].setVisibility(View.GONE);
			view.setTag(Integer.valueOf(position));
			Message message = new Message();
			message.what = 3;
			message.obj = activity.headImageLayout;
			activity.handler.sendMessage(message);
		}
	}
}
