/*
 * Handles the three buttons of the login screen by view id: login, back and forgot-password. Login
 * copies the account and password fields into the activity's shared fields and rejects empty input
 * with a toast. It then records the account in app config and either shows a no-network dialog or
 * starts a background account request. That request reports back through the activity's handler.
 */
package com.brinevo.sns.app.account;

import android.view.View;
import android.view.View.OnClickListener;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.services.http.NetworkChecker;

final class LoginButtonListener implements OnClickListener {
	
	private SnsUserLoginApp activity;	
	
	LoginButtonListener(SnsUserLoginApp activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		switch(v.getId()){
		
		case R.id.user_login_btn_login:	// 登录
						
			activity.account = activity.accountEdit.getText().toString(); // 取得账号	
			activity.password = activity.passwordEdit.getText().toString();
						
			// 判断11位手机号以及邮箱格式是否正确						
			if("".equals(activity.account)){
				new ToastHelper(activity.context, "请输入手机号码或账号!");
				 return ;
			}
			
			if("".equals(activity.password)){
				new ToastHelper(activity.context, "请输入密码!");
				 return ;
			}
			
			// Exactly eleven digits counts as a phone number and is also stored as the phone, for
			// example 12345678901; any other text takes the other branch.
			if(activity.account.matches("[0-9]*") && activity.account.length() == 11){
				// 登录账号为手机号
				AppConfig.setPhone(activity.account);
			}else{
				// 登录账号为邮箱
				String regex = "\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b";
				activity.account.matches(regex);
			}
			
			AppConfig.setAccount(activity.account);
			
			// The result goes into the shared static so other code sees the current state; zero is
			// treated here as no network.
			NetworkChecker.networkState = NetworkChecker.checkNetwork(activity.context);
			
			if(NetworkChecker.networkState == 0){
				// The value 110 passed here is the same code LoginHandler handles by closing this
				// dialog and opening wireless settings.
				activity.bindingDialog = DialogFactory.createButtonDialog(
						activity.context,
						activity.handler,
						activity.getString(R.string.dialog_title),
						activity.getResources().getString(R.string.net_is_null),
						activity.getResources().getString(R.string.dialog_ok),
						activity.getResources().getString(R.string.dialog_cancel),
						110, -2, null);
			}else{
				// The progress dialog is kept on the activity so that LoginHandler can dismiss it
				// when the login result message is handled.
				activity.progressDialog = DialogFactory.createMessageDialog(activity.context, false, "正在获取数据...");
				AccountInfoRequest accountRequest = 
					new AccountInfoRequest(activity.handler, activity.account, activity.password);
				
				Thread accountRequestThread = new Thread(accountRequest);
				accountRequestThread.start();
			}
			
			break;
			
		case R.id.user_login_btn_back:
			activity.finish();
			break;
			
		case R.id.forgot_pwd_link:
			SnsUserLoginApp.submitAccountCheck(activity);
			break;
		}
		
	}
}
