/*
 * Reacts on the UI thread to dialog buttons and request results for the password change screen. A
 * 5424 result dismisses the progress dialog, stores the new password in AppConfig on success, and
 * shows the result in a dialog whose OK button posts 3 to close the screen. A 4992 result can show
 * a confirm dialog whose buttons post 1, which starts a 5008 request, or 2, which just closes it.
 * Any other code only dismisses the current dialog.
 */
package com.brinevo.sns.app.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.InitRequest;
import alvoVan.max.request.TypedRequest;

final class UpdatePwdHandler extends Handler {
	private HBAccUpdatePwdApp app;

	UpdatePwdHandler(HBAccUpdatePwdApp app){
		super();
		this.app = app;
	}
    public final void handleMessage(Message msg) {
		switch (msg.what) {
		//开启请求线程
		case 1:
			if(app.dialog!=null){
				try{
					if(app.dialog.isShowing()){
						app.dialog.dismiss();
					}
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}
			TypedRequest typedRequest = new TypedRequest(app.handler, 5008);
			Thread thread = new Thread(typedRequest);
			thread.start();
			app.dialog = DialogFactory.createMessageDialog(app, false, 
					"正在处理,请稍候...");
			break;
		//关闭对话框
		case 2:
			if(app.dialog!=null){
				try{
					if(app.dialog.isShowing()){
						app.dialog.dismiss();
					}
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}
			break;
		//获取发送密码的结果
		case 4992:  
			if(app.dialog!=null){
				try{
					if(app.dialog.isShowing()){
						app.dialog.dismiss();
					}
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}
			TypedRequest typedRequest1 = (TypedRequest)msg.obj;
			// This handler and codes 1 and 2 are wired to the dialog only when arg1 is 0;
			// otherwise the description is shown with no follow-up.
			if(msg.arg1 == 0){
				app.dialog = DialogFactory.createButtonDialog(app, this, "找回密码",
						typedRequest1.getResultDescription(), null, null, 
							1, 2, null); 
			}else{
				DialogFactory.createButtonDialog(app, null, "找回密码", typedRequest1.getResultDescription(), null, null, 
						0, -1, null); 
			}
			break;
		//设置初始化密码结果
		case 5424:  
			InitRequest initRequest1 = (InitRequest)msg.obj;
			if(app.dialog!=null){
				try{
					if(app.dialog.isShowing()){
						app.dialog.dismiss();
					}
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}
			// The stored password changes only on success, but the result dialog is shown either
			// way, and its OK button posts 3 through app.handler.
			if(initRequest1.isSuccess()){/**修改密码保存成功*/
				AppConfig.setPassword(app.newPassword.getText().toString());
			}
			DialogFactory.createButtonDialog(app, app.handler, 
				app.getString(R.string.dialog_title), initRequest1.getResultDescription(), app.getString(R.string.dialog_ok), null, 
					3, -1, null);
			break;
		//关闭当前页面
		case 3:
			app.finish();
			break;
		default:
			if(app.dialog!=null){
				try{
					if(app.dialog.isShowing()){
						app.dialog.dismiss();
					}
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}
			break;
		}
		super.handleMessage(msg);
	}
}
