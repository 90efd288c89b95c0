/*
 * Puts a loaded avatar drawable into the matching head image of MeActivity, hides the head
 * progress bar, and asks the activity's handler to redraw the container.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.common.DrawableCallback;

import alvoVan.max.project.im.MaxApplication;

final class AvatarLoadCallback2 implements DrawableCallback {
	private MeActivity activity;
	private int index;

	AvatarLoadCallback2(MeActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		// Only a view still tagged with this url is updated; once it is retagged with the index
		// below, a repeat callback for the same url finds no view and does nothing.
		ImageView imgView = (ImageView) activity.headImageFather.findViewWithTag(url);
		if (null != imgView && drawable != null) {
			imgView.setImageDrawable(drawable);
			activity.headProgress.setVisibility(View.GONE);
			imgView.setTag(index);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = activity.headImageFather;
			activity.handler.sendMessage(msg);
			// The logged-in user's profile, when there is one, takes the avatar after a successful load.
			if (MaxApplication.getInstance().getCurrentUser() != null) {
				MaxApplication.getInstance().getCurrentUser().setAvatar(drawable);
			}
		}
	}
}
