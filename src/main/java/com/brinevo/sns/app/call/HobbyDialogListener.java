package com.brinevo.sns.app.call;

import android.content.DialogInterface;

import com.brinevo.sns.app.R;

final class HobbyDialogListener implements DialogInterface.OnClickListener {
	HobbyDialogListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The custom entry opens a free-text dialog, and the selection is still passed to
		// setHobbyInfo below.
		if (this.personalInfo.hobbyItems[which].equals("自定义")) {
			this.personalInfo.showInputDialog(R.id.hobbies_table, "兴趣爱好",
					this.personalInfo.hobbiesText.getText().toString(),
					this.personalInfo);
		}

		this.personalInfo.setHobbyInfo(this.personalInfo.hobbyItems[which], which);
		dialog.dismiss();

	}

	private PersonalInfo personalInfo;
}
