/*
 * Finishes the activity when a dialog is dismissed, but only while the activity's loading flag is
 * still set; otherwise the dismiss leaves the screen open.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class FinishOnDismissListener
		implements DialogInterface.OnDismissListener {
	private NoTrubSettingActivity activity;

	FinishOnDismissListener(NoTrubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (activity.loading)
			activity.finish();
	}
}
