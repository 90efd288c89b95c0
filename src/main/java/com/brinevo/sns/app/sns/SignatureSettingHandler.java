/*
 * Handles message 4608, which carries an IpHintRequest. It closes the progress dialog, shows the
 * request's description in a toast and finishes the activity.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.IpHintRequest;

/**
 * 异步请求处理Handler
 */
final class SignatureSettingHandler extends Handler {
	
	private SignatureSettingActivity activity;
	
	SignatureSettingHandler(SignatureSettingActivity activity){
		
		this.activity=activity;
		
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 4608:
				//关闭加载框
				if (this.activity.progressDialog != null) {
					try {
						if (this.activity.progressDialog.isShowing()) {
							this.activity.progressDialog.dismiss();
						}
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				IpHintRequest ipHintRequest = (IpHintRequest)msg.obj;
				boolean messageData = ipHintRequest.isSuccess();
				// Success and failure take the same steps, so the screen closes either way and the
				// user only sees the description. Prepending "" turns a null description into the
				// text null.
				if(messageData){//返回状态为true
					new ToastHelper(activity, "" + ipHintRequest.getResultDescription());
					activity.finish();
				}else{
					new ToastHelper(activity, "" + ipHintRequest.getResultDescription());
					activity.finish();
				}
				break;
			}
		}
}
