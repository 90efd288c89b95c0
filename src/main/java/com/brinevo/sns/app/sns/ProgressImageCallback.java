/*
 * Shows a loaded gift image in MeActivity's gift container, hides that slot's progress bar and
 * sends message 3 so the container is redrawn.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brinevo.sns.app.common.DrawableCallback;

final class ProgressImageCallback  implements DrawableCallback {
	private MeActivity activity;
	private ProgressBar[] bars;
	private int index;

	ProgressImageCallback(MeActivity activity, ProgressBar[] bars, int index) {
		this.activity = activity;
		this.bars = bars;
		this.index = index;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String url) {
		ImageView imgView = (ImageView) activity.giftContainerLayout.findViewWithTag(url);
		if (null != imgView && drawable != null) {
			imgView.setImageDrawable(drawable);
			// index picks the bar and must be a valid position in bars; the view is then retagged
			// with it, so later callbacks for the same url find no view.
			bars[index].setVisibility(View.GONE);
			imgView.setTag(index);
			Message msg = new Message();
			msg.what = 3;
			msg.obj = activity.giftContainerLayout;
			activity.handler.sendMessage(msg);
		}
	}
}
