/*
 * Dialog button listener that finishes the personal info screen, whichever button it is attached
 * to.
 */
package com.brinevo.sns.app.call;

import android.content.DialogInterface;

/**
 * Exit dialog listener
 */
final class ExitDialogListener implements DialogInterface.OnClickListener {

	private PersonalInfoHandler owner;

	ExitDialogListener(PersonalInfoHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.personalInfo.finish();
	}
}
