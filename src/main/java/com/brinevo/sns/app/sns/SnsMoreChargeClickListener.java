/*
 * Handles the more-recharge screen. Back closes it. Either confirm button opens the login screen
 * if no account is stored. Otherwise it builds one pipe-separated text from the card type and
 * every input field, and sends it with ProfileRequest2 on a worker thread, leaving the result to
 * the screen's handler.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.account.SnsUserLoginApp;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest2;

/**
 * 更多充值界面点击监听器
 */
final class SnsMoreChargeClickListener implements View.OnClickListener {
	
	private SnsMoreChargeApp app;
	
	SnsMoreChargeClickListener(SnsMoreChargeApp app) {
		
		this.app = app;
		
	}
	
	@Override
	public final void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.me_innertitle_rlayout_leftgoBack:
			
			app.finish();
			
			break;
		// 去充值
		case R.id.okBtn:
		case R.id.me_innertitle_btn_btnRight:
			
			// 判断是否登录
			
			String account = AppConfig.getAccount();
			
			// An empty account string counts as not logged in. The login screen opens, but this
			// screen stays open behind it.
			if ("".equals(account)) {
				
				// 如果未登录,跳转登录界面
				
				Intent intent = new Intent(app.context, SnsUserLoginApp.class);
				
				app.startActivity(intent);
				
			} else {
				
				// 卡类型传递给服务器
				
				String temp = "accountid:" + AccountSession.getAccount() + "|cardtype:"
						+ app.chargeInfo.getDescription() + "|";
				
				int size = app.inputItems.size();
				
				for (int i = 0; i < size; i++) {
					
					// Each field adds label:value, with | between fields but not after the last
					// one. For example, two fields give ...|cardtype:X|num:123|pwd:456.
					temp += ((InputFieldHolder) app.inputItems.get(i)).text + ":";
					
					if ("".equals(((InputFieldHolder) app.inputItems.get(i)).input.getText().toString())) {
						
						// 如果未输入内容
						
						new ToastHelper(app.context, "请输入" + ((InputFieldHolder) app.inputItems.get(i)).hint);
						
						// Stops at the first empty field with a toast naming its hint. Nothing is
						// sent and no loading dialog is shown.
						return;
						
					} else {
						
						temp += ((InputFieldHolder) app.inputItems.get(i)).input.getText();
						
					}
					
					if (i != size - 1) {
						
						temp += "|";
						
					}
					
				}
				
				// Kept on the app so the handler's 6160 case can dismiss it.
				app.loadingDialog = DialogFactory.createMessageDialog(app.context, false, "获取中....");
				
				Thread thread = new Thread(new ProfileRequest2(app.handler, temp));
				
				thread.start();
				
			}
			
			break;
			
		default:
			break;
			
		}
		
	}
	
}
