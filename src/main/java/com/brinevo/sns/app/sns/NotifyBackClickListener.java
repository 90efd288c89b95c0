/*
 * Finishes the NotifyActivity on every click of the attached view.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class NotifyBackClickListener implements
		android.view.View.OnClickListener {
	private NotifyActivity activity;

	NotifyBackClickListener(NotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
