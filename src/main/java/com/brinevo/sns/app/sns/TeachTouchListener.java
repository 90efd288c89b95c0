/*
 * Closes the guide activity on any click of the view it is attached to.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class TeachTouchListener implements View.OnClickListener {
	private AssistGuideActivity activity;

	TeachTouchListener(AssistGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
