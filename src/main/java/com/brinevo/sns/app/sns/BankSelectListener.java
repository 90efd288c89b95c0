/*
 * Applies a bank picked from a dialog list. The chosen name fills both bank fields, the history
 * label is reset, and the account and holder inputs are cleared so details from another bank are
 * not kept.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class BankSelectListener implements android.content.DialogInterface.OnClickListener {
	private GetCashActivity activity;

	BankSelectListener(GetCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.bankText.setText(activity.bankNames[which]);
		activity.bankNameInput.setText(activity.bankNames[which]);
		activity.historyAccountText.setText("提现历史账号");
		activity.bankAccountInput.setText("");
		activity.bankAccountAgainInput.setText("");
		activity.accountNameInput.setText("");
	}
}
