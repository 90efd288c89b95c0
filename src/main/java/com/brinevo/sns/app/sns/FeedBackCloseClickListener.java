/*
 * Closes the feedback screen on click, first setting the left icon's alpha to 100 before the
 * activity finishes.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class FeedBackCloseClickListener implements View.OnClickListener {
	private FeedBackActivity activity;

	FeedBackCloseClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.leftIcon.setAlpha(100);
		activity.finish();
	}
}
