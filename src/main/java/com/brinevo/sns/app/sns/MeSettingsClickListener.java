/*
 * Click dispatcher for the rows and the logout button of MeSettingsActivity, chosen by view id.
 * Most rows open another screen, two of them only after MaxApplication.checkLogin passes. Password
 * recovery instead starts a TypedRequest whose reply, code 4992, goes to activity.handler, and
 * stores a wait dialog in activity.waitDialog for that handler to dismiss. The logout button
 * clears login state, sends two broadcasts, stops two services and returns to the registration
 * home screen.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.account.AboutZSBActivity;
import com.brinevo.sns.app.account.HBAccUpdatePwdApp;
import com.brinevo.sns.app.account.RegisterHomePageApp;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request.TypedRequest;

import alvoVan.max.project.im.MaxApplication;

/**
 * 自定义OnClickListener监听器
 */
final class MeSettingsClickListener implements View.OnClickListener {

	// 引用MeSettingsActivity的对象
	private MeSettingsActivity activity;

	// 有参的构造函数
	MeSettingsClickListener(MeSettingsActivity instance) {

		// 传递调用该类对象的类对象MeSettingsActivity到该类中
		this.activity = instance;
	}

	public final void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.me_setting_rlayout_accountSetting1: // 免打扰设置
			
			// 权限判断
			if (MaxApplication.getInstance().checkLogin(this.activity)) {
				
				Intent intent=new Intent(this.activity,NoTrubSettingActivity.class);
				this.activity.startActivity(intent);
			}

			break;

		case R.id.me_setting_rlayout_accountSetting2: // 修改密码
			
			// 权限判断
			if (MaxApplication.getInstance().checkLogin(this.activity)) {

				// The intent is kept in activity.intent and launched with request code 203, so the
				// activity can match the result of the password change.
				this.activity.intent = new Intent();
				this.activity.intent.setClass(this.activity, HBAccUpdatePwdApp.class);// 跳转界面
				this.activity.startActivityForResult(activity.intent, 203);
			}

			break;

		// Recovery uses the bound phone first; with only e-mail bound it sends type 1 without an
		// address, and with neither it only shows a toast. personalInfo must already be loaded,
		// because its fields are read directly.
		case R.id.me_setting_rlayout_accountSetting3: // 找回密码
			
			/**
			 * 借用手机找回密码
			 */
			if ("1".equals(this.activity.personalInfo.isBindingPhone)) {
				
				// 实例化TypedRequest对象,找回密码请求
				TypedRequest typedRequest = new TypedRequest(this.activity.handler, 4992, "2", this.activity.personalInfo.phone);
				// 开启线程
				new Thread(typedRequest).start();
				// Storing the dialog after the thread starts still works, because the reply is
				// handled on the main thread only after this click handler returns, and by then
				// waitDialog is set.
				this.activity.waitDialog = DialogFactory.createMessageDialog(this.activity, false, "正在处理...");

			} else {
				
				/**
				 * 借用邮箱找回密码
				 */
				if ("1".equals(this.activity.personalInfo.isBindingEmail)) {
					
					// 实例化TypedRequest对象,找回密码请求
					TypedRequest typedRequest = new TypedRequest(this.activity.handler, 4992, "1");
					// 开启线程
					new Thread(typedRequest).start();
					this.activity.waitDialog = DialogFactory.createMessageDialog(this.activity, false, "正在处理...");

				} else {
					
					// 弹出提示框
					new ToastHelper(this.activity, "找回密码须先绑定手机或邮箱");
				}
			}

			break;
			
		case R.id.me_setting_rlayout_systemHelp1: // 意见反馈

			// 页面跳转
			AccountSession.switchActivity(this.activity, FeedBackActivity.class, null);
			break;
			
		case R.id.me_setting_rlayout_systemHelp2: // 帮助中心
			Intent intent2=new Intent();
			intent2.setClass(this.activity, HelpCenterActivity.class);
			this.activity.startActivity(intent2);	
			break;
			
		case R.id.me_setting_rlayout_systemHelp3: // 关于宝宝

			// 页面跳转
			AccountSession.switchActivity(this.activity, AboutZSBActivity.class, null);
			break;
			
		case R.id.me_setting_rlayout_systemHelp4: // 检测新版本

			// Version checking is left to the activity's checkVersion.
			activity.checkVersion();
			break;

		// Logout order: the login flag and stored credentials are cleared first, then the
		// broadcasts, notifications, message-data cleanup and service stops, and navigation comes
		// last.
		case R.id.me_setting_main_btn_checkout: // 退出宝宝

			// 设置为未登录

			// 存入本地配置
			SharedPreferences preferences = MaxApplication.getInstance().getSharedPreferences(
					"is_login", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("is_login", false);
			// commit writes the is_login flag synchronously before the rest of logout goes on.
			editor.commit();

			// 清除账号和密码
			AppConfig.setAccount("");
			// Empty strings replace the saved account and password.
			AppConfig.setPassword("");

			// 发送关闭页面广播
			Intent releaseIntent = new Intent("com.qiaoyu.broadcast.CLOSTACTIVITY");
			this.activity.sendBroadcast(releaseIntent);
			// 发送解除IM绑定广播
			Intent offlineIntent = new Intent("com.qiaoyu.broadcast.UNBINDIM");
			this.activity.sendBroadcast(offlineIntent);

			// 取消未读信息提示通知
			ChatUtils.cancelAllNotifications(MaxApplication.getInstance());

			ClearMessageDataTask clearMessageDataTaskTask = new ClearMessageDataTask(this.activity);
			// ClearMessageDataTask runs on its own thread, so clearing stored messages does not
			// block the click.
			new Thread(clearMessageDataTaskTask).start();

			// 结束系统通知服务
			Intent serviceIntent = new Intent("qiaoyujiaoyou.max.service.systemnotice.get").setPackage(this.activity.getPackageName());
			// setPackage limits the action-based intent to this app's own service, since newer
			// Android versions reject implicit service intents.
			this.activity.stopService(serviceIntent);

			// 结束IM登录服务
			Intent loginServiceIntent = new Intent("qiaoyujiaoyou.max.imservice.LoginIMService").setPackage(this.activity.getPackageName());
			this.activity.stopService(loginServiceIntent);

			// 页面跳转
			this.activity.startActivity(new Intent(this.activity, RegisterHomePageApp.class));
			// 结束当前页面
			this.activity.finish();

			break;

		default:
			break;
		}
	}
}
