/*
 * Dialog button handler that cancels its dialog, so the dialog's cancel and dismiss listeners run.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	private MeBaseInfoActivity activity;

	CancelClickListener(MeBaseInfoActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
