/*
 * Revalidates the cash amount after every edit. A valid amount recomputes the fee, a non-empty
 * invalid one shows a toast asking the user to check it, and an empty field shows a prompt and
 * clears the fee text.
 */
package com.brinevo.sns.app.sns;

import android.text.Editable;
import android.text.TextWatcher;

import com.brinevo.sns.app.dialog.ToastHelper;

final class CashAmountWatcher implements TextWatcher {
	private GetCashActivity activity;

	CashAmountWatcher(GetCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (activity.isCashAmountValid()) {
			activity.updateFee();
		} else if (!"".equals(activity.cashAmountInput.getText().toString())) {
			new ToastHelper(activity, "请核对您输入的提现金额");
		} else if ("".equals(activity.cashAmountInput.getText().toString())) {
			new ToastHelper(activity, "请输入提现金额");
			activity.chargeText.setText("");
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 不需要处理这个事件
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 不需要处理这个事件
	}
}
