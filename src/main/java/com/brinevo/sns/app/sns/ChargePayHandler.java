/*
 * Receives the trade result for the charge screen: it first closes any progress dialog, then on
 * message 8720 either hands the trade number to startUnionPay or toasts the error.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.request2.TradeRequest;

final class ChargePayHandler extends Handler {
	private SnsChargeUnionApp app;

	ChargePayHandler(SnsChargeUnionApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		CustomDialog progressDialog = this.app.progressDialog;
		if (progressDialog != null) {
			// The dialog is closed for every message; BadTokenException is caught because the
			// window may already be gone.
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (WindowManager.BadTokenException e) {
				e.printStackTrace();
			}
		}
		switch (msg.what) {
		case 8720:
			TradeRequest task = (TradeRequest) msg.obj;
			// On success, a non-null trade number goes to startUnionPay. On failure, the
			// error message is toasted.
			if (task.isSuccess()) {
				// A successful reply with no trade number does nothing further.
				if (task.getTradeNo() != null) {
					SnsChargeUnionApp.startUnionPay(this.app, task
							.getTradeNo());
				}
				return;
			}
			new ToastHelper(this.app.context, task.getErrorMessage(task.getResultCode()));
			return;
		}
	}
}
