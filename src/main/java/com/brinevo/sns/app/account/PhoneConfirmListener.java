/*
 * Validates the phone number typed into the given field: empty or shorter than 11 characters shows
 * a toast and stays on the screen. Otherwise it stores the phone, sets RESULT_OK and calls goNext
 * with the screen's flag.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.db.config.AppConfig;

final class PhoneConfirmListener implements OnClickListener {

	private SnsUserLoginApp activity;
	private EditText phoneInput;
	
	PhoneConfirmListener(SnsUserLoginApp activity, EditText input){
		this.activity = activity;
		phoneInput = input;
	}

	@Override
	public final void onClick(View v) {

		String phone = phoneInput.getText().toString();
		
		if(phone.equals("")){
			new ToastHelper(activity.context, "请输入手机号!");
		}else if(phone.length() < 11){
			// 手机号不符合要求
			new ToastHelper(activity.context, "手机号不规范!");
		}else{
			AppConfig.setPhone(phone);
			activity.setResult(Activity.RESULT_OK);
			SnsUserLoginApp.goNext(activity, activity.flag);
			
		}
		
	}
}
