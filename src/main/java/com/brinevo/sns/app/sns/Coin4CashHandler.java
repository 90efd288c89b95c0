/*
 * Handles results that worker threads post for the coin to cash screen, choosing by message code
 * and casting msg.obj to the matching request. A balance result refreshes the shown amounts. An
 * exchange rate result opens the gold buying screen with the rates and items. A template result
 * shows its content or a message and then starts a new balance fetch. The last two first close the
 * activity's loading dialog.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.ExchangeRateRequest;
import alvoVan.max.request2.TemplateRequest;

import java.io.Serializable;

final class Coin4CashHandler extends Handler {
	private Coin4CashActivity activity;

	Coin4CashHandler(Coin4CashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		// A failed balance fetch still calls showBalance, with three empty strings, so the view
		// is reset and never left stale.
		case 5984:
			BalanceRequest balanceRequest = (BalanceRequest) msg.obj;
			if (balanceRequest.isSuccess()) {
				Coin4CashActivity.showBalance(activity, balanceRequest.getFreeGold(),
						balanceRequest.getGoldCoins(), balanceRequest.getGoldBean());
			} else {
				Coin4CashActivity.showBalance(activity, "", "", "");
			}
			break;
		// An exchange rate result. The loading dialog is dismissed only if it is still showing.
		// BadTokenException is caught because the activity's window may already be gone.
		case 6192:
			if (activity.loadingDialog != null) {
				try {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			ExchangeRateRequest rateRequest = (ExchangeRateRequest) msg.obj;

			if (rateRequest.isSuccess()) {

				Bundle bundle = new Bundle();
				bundle.putInt(RequestKeys.priRateKey, rateRequest.getPriRate());
				bundle.putInt(RequestKeys.preRateKey, rateRequest.getPreRate());
				// The exchange item list is cast to Serializable to fit in the bundle. A list type
				// that isn't serializable would throw ClassCastException here.
				bundle.putSerializable(RequestKeys.listKey, (Serializable) rateRequest
						.getExchangeItems());
				Intent inent = new Intent(activity, BuyGoldApp.class);
				inent.putExtras(bundle);
				// Started for a result with request code 0, so the activity's onActivityResult
				// gets the buying screen's outcome.
				activity.startActivityForResult(inent, 0);
			} else {
				// On failure, the request's result description is shown in a button dialog instead
				// of opening the screen.
				DialogFactory.createButtonDialog(activity, null, null,
										   		rateRequest.getResultDescription(), null,
										   		null, -2, -1, null);
			}
			break;
		case 6208:
			if (activity.loadingDialog != null) {
				try {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			TemplateRequest templateRequest = (TemplateRequest) msg.obj;
			if (templateRequest.isSuccess()) {
				// A successful template result with no content still shows the result description
				// rather than nothing.
				if (templateRequest.getContent() == null) {
					DialogFactory.createButtonDialog(activity.context, null, null,
											   		templateRequest.getResultDescription(), null,
											   		null, -2, -1, null);
				} else {
					(templateRequest.getContent()).show(activity.context);
				}
			} else {
				DialogFactory.createButtonDialog(activity.context, null, null,
										   		templateRequest.getResultDescription(), null, null,
										   		-2, -1, null);
			}

			// Every template result, success or not, is followed by a fresh balance fetch. This
			// reuses the balanceRequest local declared in case 5984, since all cases of one switch
			// share a scope, and it is assigned before use. The result goes to activity.handler.
			balanceRequest = new BalanceRequest(activity.handler);
			new Thread(balanceRequest).start();
			break;
		default:
			break;
		}

	}
};
