/*
 * Passes the index of the item chosen in a dialog list straight to the activity's fillAccount
 * method; no other work is done here.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class CashChoiceClickListener implements DialogInterface.OnClickListener {
	private GetCashActivity activity;

	CashChoiceClickListener(GetCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.fillAccount(which);
	}
}
