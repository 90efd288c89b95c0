/*
 * Handles a choice in the hobbies option dialog: the custom option opens an edit dialog prefilled
 * with the current hobbies text, and every choice, custom included, is then passed to
 * onOptionChosen before the dialog closes.
 */
package com.brinevo.sns.app.call;

import android.content.DialogInterface;

import com.brinevo.sns.app.R;

final class HobbyDialogListener implements DialogInterface.OnClickListener {
	HobbyDialogListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (this.personalInfo.dialogOptions[which].equals("自定义")) {
			this.personalInfo.showEditDialog(R.id.hobbies_table, "兴趣爱好",
					this.personalInfo.hobbiesText.getText().toString(),
					this.personalInfo);
		}

		PersonalInfo.onOptionChosen(this.personalInfo, this.personalInfo.dialogOptions[which], which);
		dialog.dismiss();

	}

	private PersonalInfo personalInfo;
}
