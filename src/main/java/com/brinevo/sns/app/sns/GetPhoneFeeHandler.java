/*
 * Delivers the results of the phone-fee screen's background requests to GetPhoneFeeActivity.
 * msg.what chooses the branch, and the finished request is read from msg.obj. An exchange-rate
 * result opens BuyGoldApp with the rates and items. A template result shows its content or its
 * result text, then starts a balance request. That request posts back to activity.handler and
 * lands in the balance case, which fills the three balance values. Both request cases close
 * activity.loadingDialog before acting.
 */
package com.brinevo.sns.app.sns;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.ExchangeRateRequest;
import alvoVan.max.request2.TemplateRequest;

import java.io.Serializable;

/** 话费业务Handler */
final class GetPhoneFeeHandler extends Handler {

	private GetPhoneFeeActivity activity;

	GetPhoneFeeHandler(GetPhoneFeeActivity activity) {
		
		this.activity = activity;
		
	}

	/** 处理Message */
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
			
		case 6192:
			
			CustomDialog loadingExchangeDialog = activity.loadingDialog;
			
			if (loadingExchangeDialog != null) {
				
				// A BadTokenException from dismissing a dialog whose window is gone is caught, so
				// the result still reaches the user.
				try {
					
					if (loadingExchangeDialog.isShowing()) {
						
						loadingExchangeDialog.dismiss();
						
					}
					
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			ExchangeRateRequest exchangeRatehRequest = (ExchangeRateRequest) msg.obj;
			
			if (exchangeRatehRequest.isSuccess()) {
				
				// 兑换汇率请求成功 跳入兑换页面
				Bundle bundle = new Bundle();
				// The value from getPriRate is stored under priRateKey, next to getPreRate under
				// preRateKey.
				bundle.putInt(RequestKeys.priRateKey, exchangeRatehRequest.getPriRate());
				bundle.putInt(RequestKeys.preRateKey, exchangeRatehRequest.getPreRate());
				// The exchange items list is cast to Serializable for the Bundle. A list type that
				// is not Serializable would fail here with ClassCastException.
				bundle.putSerializable(RequestKeys.listKey, (Serializable) exchangeRatehRequest.getExchangeItems());

				Intent exchangeIntent = new Intent(activity, BuyGoldApp.class);
				exchangeIntent.putExtras(bundle);

				// It is started for a result with request code 0, so the outcome comes back to
				// this activity's onActivityResult.
				activity.startActivityForResult(exchangeIntent, 0);
				
			} else {
				
				DialogFactory.createButtonDialog(activity, null, null, exchangeRatehRequest.getResultDescription(), null, null, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE, null);
				
			}
			break;
			
		case 6208:
			
			CustomDialog loadingTemplateDialog = activity.loadingDialog;
			
			if (loadingTemplateDialog != null) {
				
				try {
					
					if (loadingTemplateDialog.isShowing()) {
						
						loadingTemplateDialog.dismiss();
						
					}
					
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			TemplateRequest templateRequest = (TemplateRequest) msg.obj;
			
			if (templateRequest.isSuccess()) {
				
				// A successful request with null content falls back to the same result-text dialog
				// as a failure.
				if (templateRequest.getContent() == null) {
					
					DialogFactory.createButtonDialog(activity.context, null, null, templateRequest.getResultDescription(), null, null, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE, null);
					
				} else {
					
					templateRequest.getContent().show(activity.context);
					
				}
				
			} else {
				
				DialogFactory.createButtonDialog(activity.context, null, null, templateRequest.getResultDescription(), null, null, Dialog.BUTTON_NEGATIVE, Dialog.BUTTON_POSITIVE, null);
				
			}
			
			// This runs after either branch, so the balance is refreshed whether or not the
			// template request succeeded.
			new Thread(new BalanceRequest(activity.handler)).start();
			break;
			
		case 5984:
			
			BalanceRequest balanceRequest = (BalanceRequest) msg.obj;
			
			if (balanceRequest.isSuccess()) {
				
				GetPhoneFeeActivity.showBalance(activity, balanceRequest.getFreeGold(), balanceRequest.getGoldCoins(), balanceRequest.getGoldBean());
				
			} else {
				
				// On failure, empty strings clear all three balance values.
				GetPhoneFeeActivity.showBalance(activity, "", "", "");
				
			}
			break;
			
		}
		
	}

}
