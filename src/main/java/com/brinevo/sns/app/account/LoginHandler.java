/*
 * Runs on the login screen's thread and chooses its work by the message code. It finishes what the
 * login and password-recovery requests start. Recovery takes two steps: the account-check result
 * offers a confirm dialog, and the reset result is then shown. A successful login saves the
 * credentials, flags the login in preferences, starts the cleanup and notice threads, stores the
 * account in the application and moves to the next screen.
 */
package com.brinevo.sns.app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.WindowManager.BadTokenException;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.sns.CitySocialFriendActivity;
import com.brinevo.sns.app.tools.AdPreferenceSaver;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.FriendListRequest;
import alvoVan.max.request.NotifyRequest;
import alvoVan.max.request.TypedRequest;

import java.util.HashMap;
import java.util.List;

final class LoginHandler extends Handler {
	
	private SnsUserLoginApp activity;
	
	LoginHandler(SnsUserLoginApp activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		// 重置密码API
		TypedRequest resetPwdRequest;
		
		switch ( msg.what ){
		
		case 5008:
			// 返回找回密码结果
			if(activity.progressDialog != null){
				// Dismissing throws BadTokenException if the activity's window is already gone;
				// catching it lets the rest of the message still be handled.
				try{
					if(activity.progressDialog.isShowing()){
						activity.progressDialog.dismiss();
					}
				}catch(BadTokenException e){
					e.printStackTrace();
				}
			}
			
			TypedRequest findPwdRequest = (TypedRequest) msg.obj;
			// Both outcomes show the server's description in a dialog; only a nonzero arg1 also
			// clears the account field.
			if(msg.arg1 == 0){
				DialogFactory.createButtonDialog(
						activity.context, null, "找回密码", findPwdRequest.getResultDescription(), null, null, 0, -1, null);
			}else{
				DialogFactory.createButtonDialog(activity.context, null, "找回密码", findPwdRequest.getResultDescription(), null, null, 0, -1, null);
				activity.accountEdit.setText("");
			}
			
			break;
			
		// Picks the reset request by the form of activity.phone. Text matching the e-mail pattern
		// sends type "2" with the address; anything else sends type "1" alone. Both pass code
		// 5008, the case that shows the reset result and dismisses the progress dialog shown here.
		case 101:
			// 是否重新发送重置密码请求
			if(activity.phone.matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")){
				// 邮箱
				resetPwdRequest = new TypedRequest(activity.handler,
						5008, "2", activity.phone);
				Thread resetPwdThread = new Thread(resetPwdRequest);
				resetPwdThread.start();
				activity.progressDialog = DialogFactory.createMessageDialog(activity, false, "正在处理...");
			}else{
				resetPwdRequest = new TypedRequest(activity.handler,
						5008, "1");
				Thread resetPwdThread = new Thread(resetPwdRequest);
				resetPwdThread.start();
				activity.progressDialog = DialogFactory.createMessageDialog(activity, false, "正在处理...");
			}
			
			break;
			
		case 4992:
			// 找回密码：账号检查结果
			if(activity.progressDialog != null){
				try{
					if(activity.progressDialog.isShowing()){
						activity.progressDialog.dismiss();
					}
				}catch(BadTokenException e){
					e.printStackTrace();
				}
			}
			
			TypedRequest hasAccount = (TypedRequest) msg.obj;
			// When arg1 is zero the dialog gets this handler and code 101, the reset case above;
			// it is stored as progressDialog so the next dismiss step covers it.
			if(msg.arg1 == 0){
				activity.progressDialog = DialogFactory.createButtonDialog(
						activity.context, this, "找回密码", 
						hasAccount.getResultDescription(), null, null, 101, -1, null);
			}else{
				DialogFactory.createButtonDialog(
						activity.context, null, "找回密码", 
						hasAccount.getResultDescription(), null, null, 0, -1, null);
			}
			
			break;
			
		case 4096:
			// 返回登录结果
			
			if(activity.progressDialog != null){
				try{
					if(activity.progressDialog.isShowing()){
						activity.progressDialog.dismiss();
					}
				}catch(BadTokenException e){
					e.printStackTrace();
				}
			}
			
			AccountInfoRequest accountInfo = (AccountInfoRequest) msg.obj;
			if(!accountInfo.isSuccess() || accountInfo == null){
				// 请求失败
				// true 登录成功
				// false 登录失败
				String errorMessage =accountInfo.getErrorMessage(accountInfo.getResultCode());
				new ToastHelper(activity.context, errorMessage);		
				break;
			}
			
			// The account id returned by the server replaces what the user typed, so that id is
			// what gets saved below with the typed password.
			activity.account =  accountInfo.getAccountId();
			
			// 保存账号信息
			AppConfig.setAccount(activity.account);
			AppConfig.setPassword(activity.password);
			
			// 登录成功
			SnsUserLoginApp.handleLoginResult(accountInfo);
			
			new ToastHelper(activity.context, "登录成功");
			
			boolean isLogin = true;
			Editor isLoginEditor = MaxApplication.getInstance().getSharedPreferences("is_login", 0).edit();
			
			isLoginEditor.putBoolean("is_login", isLogin);
			// After this commit the cleanup thread and the unread-notice request start. The notice
			// request sends the saved dateline or, when none is saved, the current time in seconds
			// minus 2*24*60*60 = 172800, which is two days back.
			isLoginEditor.commit();
				
			(new Thread(new PostLoginCleanupThread(activity))).start();

			// 请求未读系统通知
			(new Thread(new NotifyRequest(activity.handler,
					activity.getSharedPreferences("unread_notice",
							Context.MODE_PRIVATE).getString(
							"dateline",
							Long.toString(System
									.currentTimeMillis() / 1000
									- (2 * 24 * 60 * 60)))))).start();

			(new AdPreferenceSaver(this.activity.context)).saveAdConfig(accountInfo.getPlugins());
			((MaxApplication)activity.context.getApplicationContext()).setAccountInfo(accountInfo);
			
			// RESULT_OK is set before navigating so a caller that started this screen for a result
			// sees the login succeed.
			activity.setResult(Activity.RESULT_OK,null);
			
			MaxApplication.getInstance().initSession();
			
			// 当账号和手机号相同时为手机登录
			if(accountInfo.getAccountId().equals(accountInfo.getPhone())){

				SnsUserLoginApp.goHome(activity);
				
			}else{

				SnsUserLoginApp.goNext(activity, activity.flag);
				
				activity.startActivity(new Intent(activity, CitySocialFriendActivity.class));
				
			}
					
			break;
			
		case 8704:
			// 返回系统通知结果
			NotifyRequest notifyReq = (NotifyRequest) msg.obj;
			// Only a nonempty result moves the stored dateline to the server time, so the next
			// request asks for newer notices, and only then is unread marked and broadcast.
			if (notifyReq.notifies.size() > 0) {
				Editor editor = activity.getSharedPreferences(
						"unread_notice", Context.MODE_PRIVATE).edit();
				editor.putString("dateline",
						((NotifyRequest) msg.obj).getServerTime());
				editor.putBoolean("has_unread", true);
				editor.commit();
				Intent iUnread = new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE");
				activity.sendBroadcast(iUnread);
			}

			// The notice service is started with an explicit package, and only when not already
			// running, whether or not any notices arrived.
			if (!SnsUserLoginApp.isSystemNoticeServiceRunning(activity)) {
				Intent getIntent = new Intent("qiaoyujiaoyou.max.service.systemnotice.get").setPackage(activity.getPackageName());
				activity.startService(getIntent);
			}

			break;
			
		case 4160:
			// 好友资料返回
			FriendListRequest friendlistRequest = (FriendListRequest) msg.obj;
			List friends = friendlistRequest.getFriends();
			HashMap friendMap = friendlistRequest.getFriendMap();
			MaxApplication.getInstance().setFriendList(friends);
			MaxApplication.getInstance().setFriendMap(friendMap);
			break;
			
		// Code 102 only dismisses the progress dialog.
		case 102:
			if(activity.progressDialog != null){
				try{
					if(activity.progressDialog.isShowing()){
						activity.progressDialog.dismiss();
					}
				}catch(BadTokenException e){
					e.printStackTrace();
				}
			}
			
			break;
			
		case 110:
			if(activity.bindingDialog != null){
				try{
					if(activity.bindingDialog.isShowing()){
						activity.bindingDialog.dismiss();
					}
				}catch(BadTokenException e){
					e.printStackTrace();
				}
			}
			
			activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), 0);
			
			break;
		}
		// Every code, unknown ones included, reaches the base handler after the switch.
		super.handleMessage(msg);
	}
}
