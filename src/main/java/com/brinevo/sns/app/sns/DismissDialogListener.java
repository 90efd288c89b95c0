/*
 * Button handler that closes its dialog whichever button was pressed; nothing else happens.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private SnsChargeUnionApp app;

	DismissDialogListener(SnsChargeUnionApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
