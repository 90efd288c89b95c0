/*
 * Shows the main photo once loaded: the view tagged with the URL in photoContainer gets the
 * drawable, mainProgress is hidden, the tag becomes the index pos, and a what-3 message has
 * PersonalInfoHandler redraw the container.
 */
package com.brinevo.sns.app.call;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.common.DrawableCallback;

final class TagImageCallback implements DrawableCallback {
	TagImageCallback(final PersonalInfo info, final int index) {
		this.personalInfo = info;
		this.pos = index;
	}

	@Override
	public final void onDrawableLoaded(final Drawable drawable,
			final String imageUrl) {
		final ImageView user_head = (ImageView) this.personalInfo.photoContainer
				.findViewWithTag(imageUrl);

		// A null drawable, or a view whose tag has already changed, leaves mainProgress visible
		// and sends no redraw.
		if ((user_head != null) && (drawable != null)) {
			user_head.setImageDrawable(drawable);
			this.personalInfo.mainProgress.setVisibility(View.GONE);

			user_head.setTag(pos);
			// 通知更新
			final Message msg = new Message();
			msg.what = 3;
			msg.obj = this.personalInfo.photoContainer;
			this.personalInfo.handler.sendMessage(msg);
		}
	}

	private PersonalInfo personalInfo;
	private int pos;
}
