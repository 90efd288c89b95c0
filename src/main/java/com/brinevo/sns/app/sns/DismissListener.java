/*
 * When its dialog closes, finishes the profile activity only if dataLoaded is set; ProfileHandler
 * clears that flag on each profile reply.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
	private MeFullfill1Activity activity;

	DismissListener(MeFullfill1Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		if (this.activity.dataLoaded) {
			this.activity.finish();
		}
	}
}
