/*
 * Shows the outcome of the recharge request. Message 6160 closes the loading dialog and shows the
 * server's description. Only on success is the button dialog given this handler and the code 100,
 * and the 100 case answers by closing the dialog and finishing the screen.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.ProfileRequest2;

/**
 * 异步请求处理Handler
 */
final class SnsMoreChargeHandler extends Handler {
	
	private SnsMoreChargeApp app;
	
	SnsMoreChargeHandler(SnsMoreChargeApp app){
		
		this.app=app;
		
	}
	
	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		
		case 6160:
			
			// 关闭加载框
			
			if (app.loadingDialog != null) {
				
				try {
					
					if (app.loadingDialog.isShowing()) {
						
						app.loadingDialog.dismiss();
						
					}
					
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			ProfileRequest2 profileRequest = (ProfileRequest2) msg.obj;
			
			boolean isSuccess = profileRequest.isSuccess();
			
			if (isSuccess) {
				
				// 成功则弹出提示,确认后关闭界面
				
				app.loadingDialog = DialogFactory.createButtonDialog(app.context, app.handler, null,
						profileRequest.getResultDescription(), null, null, 100, -1,
						null);
				
			} else {
				
				// 失败则提示下就好
				
				String errorMsg = profileRequest.getResultDescription();
				
				// This dialog is passed no handler, unlike the success one.
				DialogFactory.createButtonDialog(app.context, null, null, errorMsg, null, null, -2, -1,
						null);
				
			}
			
			break;
			
		case 100:
			
			// 关闭界面
			
			// 关闭加载框
			
			if (app.loadingDialog != null) {
				
				// BadTokenException is caught and logged, so a dialog whose window is gone does
				// not stop finish from running.
				try {
					
					if (app.loadingDialog.isShowing()) {
						
						app.loadingDialog.dismiss();
						
					}
					
				} catch (WindowManager.BadTokenException e) {
					
					e.printStackTrace();
					
				}
				
			}
			
			app.finish();
			
			break;
			
		}
		
	}
}
