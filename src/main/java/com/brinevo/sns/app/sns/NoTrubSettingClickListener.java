/*
 * Calls the activity's saveSettings on every click of the attached view.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class NoTrubSettingClickListener implements View.OnClickListener {
	private NoTrubSettingActivity activity;

	NoTrubSettingClickListener(NoTrubSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveSettings();
	}
}
