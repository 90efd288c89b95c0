/*
 * Sets a loaded avatar drawable on the image view inside the activity's head image layout whose
 * tag equals the load key. It then hides the head progress bar and posts message 3, so the handler
 * invalidates that layout.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.common.DrawableCallback;

final class AvatarLoadCallback implements DrawableCallback {
	private PersonalInfoDetailActivity activity;
	private int position;

	AvatarLoadCallback(PersonalInfoDetailActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable, String s) {
		ImageView view = (ImageView) activity.headImageLayout.findViewWithTag(s);
		if (view != null && drawable != null) {
			view.setImageDrawable(drawable);
			activity.headProgress.setVisibility(View.GONE);
			// Replacing the string tag with the position means a later callback for the same key
			// no longer finds this view.
			view.setTag(Integer.valueOf(position));
			Message message = new Message();
			message.what = 3;
			message.obj = activity.headImageLayout;
			activity.handler.sendMessage(message);
		}
	}
}
