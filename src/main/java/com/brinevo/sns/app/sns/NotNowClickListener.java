package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

/**
 * Clearing checking makes InterestDismissListener leave the hobby field untouched when this dialog
 * closes.
 */
final class NotNowClickListener implements DialogInterface.OnClickListener {
	private MeBaseInfoActivity activity;

	NotNowClickListener(MeBaseInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {

		activity.checking = false;
		dialog.dismiss();
	}
}
