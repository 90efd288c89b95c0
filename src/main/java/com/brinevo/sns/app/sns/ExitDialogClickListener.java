/*
 * Finishes the owning MeSettingsHandler's activity whichever dialog button is pressed, since the
 * which argument is ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * 操作dialog 的listener
 */
final class ExitDialogClickListener implements DialogInterface.OnClickListener {
	private MeSettingsHandler owner;

	ExitDialogClickListener(MeSettingsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.finish();
	}
}
