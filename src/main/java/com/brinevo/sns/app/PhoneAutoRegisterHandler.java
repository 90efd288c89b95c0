/*
 * Handles auto-registration for HBMain on the UI thread. 105 reports a fetched phone number and
 * starts a LoginRequest task. 106 reports a failed fetch. 4752 delivers the LoginRequest result.
 * On success the account, password, info and money are stored, the session is started, HBMain is
 * flagged to show the register-success page, and the account-info query is launched.
 */
package com.brinevo.sns.app;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.LoginRequest;

final class PhoneAutoRegisterHandler extends Handler {
	
	private HBMain activity;
	
	PhoneAutoRegisterHandler(HBMain host) {
		super();
		activity = host;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 105:
			String phoneNumber = activity.phoneHelper.fetchPhoneNumber();
			// Only an 11-character number triggers registration; any other result, including null,
			// is ignored without releasing the helper.
			if (phoneNumber != null && phoneNumber.length() == 11) {
				// 只要用户可以获取到手机的号码，就自动注册
				TaskManager taskManager = TaskManager.getInstance();
				
				// TaskManager keeps finished tasks in its map, so any earlier account query,
				// running or done, blocks auto-registration here.
				if (taskManager.getTask("query_server_information") == null) {
					taskManager.startTask("auto_register", 
							new LoginRequest(phoneNumber, taskManager.getHandler()), 
							activity.autoRegisterHandler, 
							4752);
				} else {
					AppLog.info("Auto obtain phone number success, AutoRegister Task has been launched somewhere else");
					activity.phoneHelper.release();
				}
			}
			break;
		case 106:
			AppLog.info("Auto obtain phone number failed");
			activity.phoneHelper.release();
			break;
		// The done code passed to startTask above, delivered through BackgroundTask.notifyHandlers
		// with the LoginRequest as obj.
		case 4752:
			if (activity.phoneHelper != null) 
				activity.phoneHelper.release();
			
			LoginRequest loginRq = (LoginRequest) msg.obj;
			if (loginRq.isSuccess()) {
				AppLog.info("TalkMain-------->", "Auto register success.");
				if (null != loginRq.account) {
					AppConfig.setAccount(loginRq.account);
					activity.info = loginRq.description;
					activity.money = loginRq.presentMoney;
				}
				
				// The password and session are set only when both fields came back. The account
				// alone is still stored by the block above.
				if (loginRq.account != null && loginRq.password != null) {
					AppLog.info("TalkMain------->", "Auto register success. account is:  " + loginRq.account
							+ " pwd is: " + "******");
					AppConfig.setPassword(loginRq.password);
					
					MaxApplication.getInstance().initSession();
				}
				// proceed has not necessarily run yet, so this flag makes navigateNext pick the
				// register-success page.
				activity.pendingRegisterSuccess = true;
				activity.queryServerInfo();
			} else {
				AppLog.info("TalkMain------->", "Auto register failed. " + loginRq.getErrorMessage(loginRq.getResultCode()));
			}
			break;
		}
		super.handleMessage(msg);
	}
}
