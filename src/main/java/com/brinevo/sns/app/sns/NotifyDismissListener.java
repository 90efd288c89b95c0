/*
 * Dismiss handler for NotifyActivity's dialog: it closes the activity only while the activity's
 * loading flag is still set, and otherwise leaves it open.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class NotifyDismissListener implements DialogInterface.OnDismissListener {
	private NotifyActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	NotifyDismissListener(NotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.loading) {
			activity.finish();
		}
	}
}
