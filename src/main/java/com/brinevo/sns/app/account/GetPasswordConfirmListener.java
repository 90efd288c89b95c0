/*
 * Starts password recovery from the phone field. If the field holds text, it stores that text as
 * the configured phone, runs a TypedRequest with code 4992 on a new thread that reports to the
 * screen's handler, and keeps a progress dialog in app.messageDialog so the handler can dismiss
 * it. Otherwise it shows a dialog asking for the phone number.
 */
package com.brinevo.sns.app.account;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.TypedRequest;

final class GetPasswordConfirmListener implements View.OnClickListener {
	
	private HBGetPasswordApp app;

	GetPasswordConfirmListener(HBGetPasswordApp app){
		this.app = app;
	}

	public final void onClick(View arg0) {
		if(app.recommendInput.getText().toString()!= null && 
				!app.recommendInput.getText().toString().equals("")){
			AppConfig.setPhone(app.recommendInput.getText().toString());
			TypedRequest request = new TypedRequest(app.handler, 4992);
			Thread thread = new Thread(request);
			thread.start();
			app.messageDialog = DialogFactory.createMessageDialog(app.context, false, 
					"正在处理,请稍候...");
		}else{
			DialogFactory.createButtonDialog(app.context, null, null, "请输入您的手机号码！", null, null,
					-2, -1, null);
		}
	}

}
