/*
 * Handles a registration dialog's cancel button: it only dismisses the dialog in which it was
 * clicked.
 */
package com.brinevo.sns.app.account;

import android.content.DialogInterface;

final class RegisterCancelListener implements DialogInterface.OnClickListener {
	
	private RegisterApp app;

	RegisterCancelListener(RegisterApp app){
		this.app = app;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
