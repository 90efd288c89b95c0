/*
 * Fills one photo slot once its image loads: the view tagged with the URL in photoContainer gets
 * the drawable, the progress bar at pos is hidden, and a what-3 message asks PersonalInfoHandler
 * to redraw the container.
 */
package com.brinevo.sns.app.call;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brinevo.sns.app.common.DrawableCallback;

final class ProgressImageCallback implements DrawableCallback {
	ProgressImageCallback(final PersonalInfo info,
			final ProgressBar[] progressBars, final int index) {
		this.personalInfo = info;
		this.progressBars = progressBars;
		this.pos = index;
	}

	@Override
	public final void onDrawableLoaded(final Drawable drawable,
			final String imageUrl) {
		final ImageView user_head = (ImageView) this.personalInfo.photoContainer
				.findViewWithTag(imageUrl);

		if ((user_head != null) && (drawable != null)) {
			user_head.setImageDrawable(drawable);
			progressBars[pos].setVisibility(View.GONE);

			// Replacing the URL tag with the Integer position is what lets HeadClickListener parse
			// the tag as the album index; later lookups by this URL then find nothing.
			user_head.setTag(pos);
			// 通知更新
			final Message msg = new Message();
			msg.what = 3;
			msg.obj = this.personalInfo.photoContainer;
			this.personalInfo.handler.sendMessage(msg);
		}
	}

	private PersonalInfo personalInfo;
	private ProgressBar[] progressBars;
	private int pos;
}
