/*
 * Handles taps on the card-recharge screen. The back control closes it. Either submit button
 * checks the card number, password and amount in a fixed order, and shows one toast for the first
 * check that fails. When every check passes, it builds a pipe-separated request string, shows a
 * non-cancelable loading dialog and runs ProfileRequest2 on a new thread, passing the screen's
 * handler for the reply.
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

import java.util.regex.Pattern;

final class ChargeMotionClickListener implements View.OnClickListener {
	private SnsChargeMotionApp app;

	ChargeMotionClickListener(SnsChargeMotionApp snschargemotionapp) {
		app = snschargemotionapp;
	}

	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			app.finish();
			break;

		case R.id.me_innertitle_btn_btnRight:
		case R.id.okBtn:
			// With no stored account, the user is sent to the login screen and nothing is
			// validated.
			if ("".equals(AppConfig.getAccount())) {
				app.startActivity(new Intent(app.context, SnsUserLoginApp.class));
			} else {
				String code = app.cardNumberInput.getText().toString();
				String pwd = app.cardPasswordInput.getText().toString();
				String price = app.amountInput.getText().toString();

				if (!"".equals(code)){
					if (!"".equals(pwd)){
						// The lengths must match the screen's cardNumberLength and
						// cardPasswordLength exactly; a shorter or a longer entry gets the same
						// toast.
						if ((app.cardNumberInput.getText().length() == app.cardNumberLength && app.cardPasswordInput.getText().length() == app.cardPasswordLength)){
							if(!"".equals(price))
							{
								// Allowed values by card type: type 1 allows 10, 20, 30, 50 or
								// 100; type 2 allows 20, 30, 50 or 100; type 3 allows 50 or 100.
								// Other types are not limited here.
								if ((!app.cardType.equals("1") || ("30".equals(price)) || ("20".equals(price)) || ("50".equals(price)) || ("10".equals(price)) || ("100".equals(price)))
										&& (!app.cardType.equals("2") || ("30".equals(price)) || ("20".equals(price)) || ("50".equals(price)) || ("100".equals(price)))
										&& (!app.cardType.equals("3") || ("50".equals(price)) || ("100".equals(price)))){
									
									// Accepts a nonzero digit followed by one or more zeros, so 50
									// and 100 pass while 5, 15 and 105 fail. For card types 1 to 3
									// every allowed value already passes, so this check only
									// limits other types.
									if(Pattern.compile("^[1-9]0+$").matcher(price).matches() == true)
									{
										
										// Example with type 1 and amount 50:
										// accountid:<account>|cardtype:1|cardno:<number>|cardpwd:<password>|amount:50.
										String str3 = "accountid:"
												+ AccountSession.getAccount()
												+ "|cardtype:" + app.cardType
												+ "|cardno:" + code
												+ "|cardpwd:" + pwd
												+ "|amount:" + price;
	
										app.loadingDialog = DialogFactory
												.createMessageDialog(app.context, false,
														"获取中....");
										// The dialog is stored on the screen before the thread
										// starts, so the reply handler has it to dismiss.
										new Thread(new ProfileRequest2(app.handler, str3)).start();
									}else
										new ToastHelper(app.context, "输入金额不规范");
								}else{
									new ToastHelper(app.context, "请核对您的充值卡面额!");
								}
							}else
								new ToastHelper(app.context, "请输入金额");
						}else{
							new ToastHelper(app.context, "卡号或密码输入有误，请核对");
						}
					}else{
						new ToastHelper(app.context, "请输入充值卡密码");
					}
				}else{
					new ToastHelper(app.context, "请输入充值卡号");
				}
			}
			break;
		}
	}
}
