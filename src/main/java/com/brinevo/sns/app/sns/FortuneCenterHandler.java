/*
 * Handles request replies for FortuneCenterActivity on the handler's thread: a balance reply fills
 * in the balance display, and an exchange-rate reply closes the progress dialog and then either
 * opens BuyGoldApp with the rates or shows the error text.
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

import java.io.Serializable;

final class FortuneCenterHandler  extends Handler {
	private FortuneCenterActivity activity;
	FortuneCenterHandler(FortuneCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5984:
			BalanceRequest request6 = (BalanceRequest) msg.obj;
			if (request6.isSuccess()) {
				activity.showBalance(request6.getFreeGold(),
						request6.getGoldCoins(), request6.getGoldBean());
			} else {
				// A failed balance request still calls showBalance, with three empty strings, so
				// the fields are set to empty text.
				activity.showBalance("", "", "");
			}
			break;
		case 6192:
			if (null != activity.progressDialog) {
				try {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			ExchangeRateRequest ersReq;
			ersReq = (ExchangeRateRequest) msg.obj;
			if (ersReq.isSuccess()) {
				Bundle data = new Bundle();
				// The value returned by getPriRate is stored under priRateKey alongside the
				// preceding rate and items for BuyGoldApp.
				data.putInt(RequestKeys.priRateKey, ersReq.getPriRate());
				data.putInt(RequestKeys.preRateKey, ersReq.getPreRate());
				// The cast requires getExchangeItems to return a Serializable list, or a
				// ClassCastException is thrown here.
				data.putSerializable(RequestKeys.listKey, (Serializable) ersReq
						.getExchangeItems());

				Intent intent = new Intent(activity, BuyGoldApp.class);
				intent.putExtras(data);
				activity.startActivityForResult(intent, 0);
			} else {
				DialogFactory.createButtonDialog(activity, null, null,
						ersReq.getResultDescription(), null, null,
						-2,
						-1, null);
			}
			break;
		default:
			break;
		}
	}
}
