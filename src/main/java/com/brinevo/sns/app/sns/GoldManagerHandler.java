/*
 * Turns results of background money requests into UI on the silver-bean screen. Message 5984
 * carries a balance request and writes the principal, bonus and bean amounts into goldInfoText as
 * HTML. Message 6192 carries the exchange-rate request started by the buy button. It closes the
 * loading dialog, then either opens the purchase screen with the rates and items or shows the
 * error text.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.RequestKeys;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.ExchangeRateRequest;

import java.io.Serializable;

/**
 * 异步请求处理Handler
 */
final class GoldManagerHandler extends Handler {
	
	private GoldManagerApp app;
	
	GoldManagerHandler(GoldManagerApp app){
		
		this.app = app;
		
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 5984:
			
			// 余额查询返回
			
			BalanceRequest balanceRequest = (BalanceRequest) msg.obj;
			
			boolean isSuccess = balanceRequest.isSuccess();
			
			// The text is built as HTML and rendered by Html.fromHtml. On success, all three
			// amounts share one orange font tag; for example, 10, 5 and 3 give 本金10,赠送金5,银豆3 in
			// orange.
			String n = "<font color='#ff6600'>";
			
			if (isSuccess) {
				
				// 成功显示内容
				
				n += "本金" + balanceRequest.getFreeGold();
				
				n += ",赠送金" + balanceRequest.getGoldCoins();
				
				n += ",银豆" + balanceRequest.getGoldBean() + "</font>";
				
			} else {
				
				// 失败显示内容
				
				n = "<font color='#ff6600'>本金</font>" + 
						"<font color='red'>未知</font>" + "<font color='#ff6600'>,赠送金</font>" +
						"<font color='red'>未知</font>" +"<font color='#ff6600'>,银豆</font>" +
						"<font color='red'>未知</font>";
				
			}
			
			app.goldInfoText.setText(Html.fromHtml(n));

			break;
			
		case 6192:
			
			// 关闭加载框
			
			if (app.loadingDialog != null) {
				
				// Dismissed before the result is read, so it closes whether or not the request
				// succeeded.
				try {
					
					if (app.loadingDialog.isShowing()) {
						
						app.loadingDialog.dismiss();
						
					}
					
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			// 汇率信息返回
			
			ExchangeRateRequest exchangeRateRequest = (ExchangeRateRequest) msg.obj;
			
			// isSuccess reuses the declaration from the 5984 branch, because both cases share one
			// switch scope.
			isSuccess = exchangeRateRequest.isSuccess();
			
			if (isSuccess) {
				
				// 成功则跳转到购买银豆界面
				
				Bundle b = new Bundle();
				
				// The value from getPriRate is passed on as the rate under priRateKey.
				b.putInt(RequestKeys.priRateKey, exchangeRateRequest.getPriRate());
				
				b.putInt(RequestKeys.preRateKey, exchangeRateRequest.getPreRate());
				
				// The cast requires the list returned by getExchangeItems to be Serializable.
				b.putSerializable(RequestKeys.listKey, (Serializable) exchangeRateRequest.getExchangeItems());
				
				Intent intent = new Intent(app.context, BuyGoldApp.class);
				
				intent.putExtras(b);
				
				// Started for a result with request code 0.
				app.startActivityForResult(intent, 0);
				
			} else {
				
				// 失败给个提示
				
				String errorMsg = exchangeRateRequest.getResultDescription();
				
				DialogFactory.createButtonDialog(app.context, null, null, errorMsg, null, null, -2, -1,
						null);
				
			}
			
			break;
			
		}
		
	}
	
}
