/*
 * Handles the registration flow's results on the UI thread. Message 5440 carries the LoginTask. On
 * success with a password, it stores the credentials, starts the session, opens the success screen
 * and queues an account info request. A success without a password, or an existing account, leads
 * the user to login. Message 100 comes from the existing-account dialog's button. Message 4096
 * applies the account info, saves ad settings, starts a notice request and finishes the screen.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.TaskManager;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;
import com.brinevo.sns.app.tools.AdPreferenceSaver;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request.NotifyRequest;
import alvoVan.max.project.im.MaxApplication;

import java.util.List;

final class RegisterHandler extends Handler{

	private RegisterApp app;

	RegisterHandler(RegisterApp app){
		super();
		this.app = app;
	}

	public final void handleMessage(Message msg) {
		Intent toLoginNumberError = null;
		switch (msg.what) {
			/** 接受注册结果 */
		case 5440:
			// The dialog may belong to a window that is already gone, so a BadTokenException on
			// dismiss is caught and printed.
			if(app.dialog!=null){
				try{
					if( app.dialog.isShowing() ){
						app.dialog.dismiss();
					}
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}
			final LoginTask task = (LoginTask)msg.obj;

			if( task.isSuccess() ){
				// A successful task without a password sends the user to login with the entered
				// phone and the server description as a hint, instead of signing in; the screen is
				// not finished here.
				if(task.password == null || "".equals(task.password)) {
					String phone = app.usernameInput.getText().toString();

					toLoginNumberError = new Intent(app.context, SnsUserLoginApp.class);
					toLoginNumberError.putExtra("PHONE", phone);

					toLoginNumberError.putExtra("ERR_HINT", task.getResultDescription());
					toLoginNumberError.putExtra("NEED_HINT", false);
					app.startActivity(toLoginNumberError);
					app.setResult(Activity.RESULT_OK);
					break;
				}

				// Credentials are written to AppConfig before initSession is called.
				AppConfig.setAccount( task.account );
				AppConfig.setPassword( task.password );

				MaxApplication.getInstance().initSession();

				// The INFO and MONEY keys carry the task description and present money to
				// RegisterSuccessApp; isRegister marks the new account.
				Bundle bundle = new Bundle();
				bundle.putString("INFO", task.description);
				bundle.putString("MONEY", task.presentMoney);
				// 注册成功
				bundle.putBoolean("isRegister", true);  
				AccountSession.switchActivity(app.context, RegisterSuccessApp.class, bundle); 
				app.setResult(Activity.RESULT_OK);

				// The task is started with this handler and code 4096, matching the case below
				// that reads an AccountInfoRequest.
				TaskManager daemon = TaskManager.getInstance();
				daemon.startTask("query_server_information", new AccountInfoRequest(daemon.getHandler(),
					AppConfig.getAccount()), this, 4096);
				break;
			}else{
				// A failed result with no account only shows the message and clears the stored
				// phone. With an account, the dialog is bound to the screen's handler and code
				// 100, and the entered phone is kept.
				if( task.account == null || "".equals(task.account) ){
					DialogFactory.createButtonDialog(app.context, null, null, task.getResultDescription(), null, null,
						-2, -1, null);

					AppConfig.setPhone( "" );
				}else{
					//处理存在的账号
					app.dialog = DialogFactory.createButtonDialog(app.context, app.handler, null, task.getResultDescription(), null, null,
						100, -1, null);

					AppConfig.setPhone( app.usernameInput.getText().toString() );
				}
			}
			break;
		// Sends the user to login with the entered phone and the old-user hint string, then closes
		// registration.
		case 100: //释放
			if(app.dialog!=null){
				try{
					if( app.dialog.isShowing() ){
						app.dialog.dismiss();
					}
				}catch(WindowManager.BadTokenException e){
					e.printStackTrace();
				}
			}

			String phone = app.usernameInput.getText().toString();
			toLoginNumberError = new Intent(app.context, SnsUserLoginApp.class);
			toLoginNumberError.putExtra("PHONE", phone);
			toLoginNumberError.putExtra("NEED_HINT", false);
			toLoginNumberError.putExtra("ERR_HINT", app.getResources().getString(R.string.olduser_hint));
			app.startActivity(toLoginNumberError);
			app.setResult(Activity.RESULT_OK);
			app.finish();
			break;
		case 4096:
			AccountInfoRequest info = (AccountInfoRequest)msg.obj;
			if( info.isSuccess() ){
				SnsUserLoginApp.handleLoginResult( info );

				List j = info.getPlugins();
				new AdPreferenceSaver(app.context).saveAdConfig( j );

				// The notice request starts from the saved dateline; without one it defaults to
				// now in seconds minus 172800, which is two days back.
				NotifyRequest notify = new NotifyRequest(app.handler, app.getSharedPreferences("unread_notice", 0).getString("dateline", Long.toString(System.currentTimeMillis() / 1000L - 172800L)));
				new Thread( notify ).start();
			}
			// The screen finishes whether or not the info request succeeded.
			app.finish();
			break;
		}
	}

}
