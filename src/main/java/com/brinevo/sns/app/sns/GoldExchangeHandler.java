/*
 * Main-thread handler for GoldExchangeActivity that consumes the replies of three background
 * requests, each passed in msg.obj. A balance reply (5984) fills the balance display, with empty
 * strings on failure. A template reply (6208) dismisses the wait dialog, launches the template
 * content or shows the result description, and then starts a new BalanceRequest whatever the
 * outcome, so the balance is refreshed. An exchange-rate reply (6192) dismisses the wait dialog
 * and, on success, opens BuyGoldApp for a result, with the rates and exchange items in a bundle.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;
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

final class GoldExchangeHandler extends Handler {
	
	/**
	 * 引用GoldExchangeActivity的对象activity
	 */
	private GoldExchangeActivity activity;

	/**
	 * 构造方法
	 */
	GoldExchangeHandler(GoldExchangeActivity activity) {
		
		this.activity = activity;
	}
	
	/**
	 * 重写的Handler接收消息的方法
	 */
	public final void handleMessage(Message msg2) {
		
		switch(msg2.what){
		case 5984: // 余额查询请求返回
			
			//获取服务端的响应
			BalanceRequest balanceRequest = (BalanceRequest) msg2.obj;
			
			// showBalance takes free gold, gold coins and gold bean in that order; on failure all
			// three are reset to empty strings.
			if (balanceRequest.isSuccess()) { // 请求成功
				
				// 设置帐户信息
				this.activity.showBalance(balanceRequest.getFreeGold(), balanceRequest.getGoldCoins(), balanceRequest.getGoldBean());
				
			} else {
				
				// 设置初始帐户信息
				this.activity.showBalance("", "", "");
			}
			
			break;
		
		case 6208: // 模板信息请求返回
			
			// 取消等待提示框
			CustomDialog templateDialog = this.activity.progressDialog;
			if (templateDialog != null) {
				try {
					if (templateDialog.isShowing()) {
						templateDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			
			// 获取服务端的响应
			TemplateRequest templateRequest = (TemplateRequest) msg2.obj;
			
			// A successful reply without content is treated like a failure, and only its result
			// description is shown.
			if (templateRequest.isSuccess()) { // 请求成功
				
				// 判断是否存在模板内容
				if (templateRequest.getContent() == null) {
					
					// 请求失败的提示框
					DialogFactory.createButtonDialog(this.activity.context, null, null, templateRequest.getResultDescription(), null, null,
							DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, null);
				}else {
					
					// 处理模板内容
					templateRequest.getContent().launch(this.activity.context);
				}
				
			} else { // 请求失败
				
				// 请求失败的提示框
				DialogFactory.createButtonDialog(this.activity.context, null, null, templateRequest.getResultDescription(), null, null,
						DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, null);
			}
			
			// Runs after both success and failure, posting its reply to activity.handler so the
			// balance is reloaded after every template request.
			new Thread(new BalanceRequest(this.activity.handler)).start();
			
			break;
			
		case 6192: // 掌币兑换请求返回
			
			// 取消等待提示框
			CustomDialog exchangeDialog = this.activity.progressDialog;
			if (exchangeDialog != null) {
				try {
					if (exchangeDialog.isShowing()) {
						exchangeDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			
			ExchangeRateRequest request2 = (ExchangeRateRequest) msg2.obj;
			
			if(request2.isSuccess()){ // 请求成功
				
				Bundle bundle = new Bundle();
				bundle.putInt(RequestKeys.priRateKey, request2.getPriRate());
				bundle.putInt(RequestKeys.preRateKey, request2.getPreRate());
				// The exchange items are cast to Serializable so the bundle can carry them, under
				// the same RequestKeys constants as the two rates.
				bundle.putSerializable(RequestKeys.listKey, (Serializable) request2.getExchangeItems());
				
				Intent intent = new Intent(this.activity, BuyGoldApp.class);
				intent.putExtras(bundle);
				
				// Request code 0 identifies this launch when its result comes back to the
				// activity.
				this.activity.startActivityForResult(intent, 0);
			}else{
				
				DialogFactory.createButtonDialog(this.activity, null, null, request2.getResultDescription(), null, null,
						DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, null);
			}
			
			break;
		}
	}

}
