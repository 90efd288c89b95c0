/*
 * Receives HBMain's request results on the UI thread and switches on message.what. 3 finishes the
 * activity. 4096 handles account info: it stores the info, saves the ad config, downloads
 * first-screen images and starts a notice request. 8704 records notices and shows a notification,
 * then makes sure the notice service is running. 8672 downloads ad images. 8752 saves gift amounts
 * to preferences.
 */
package com.brinevo.sns.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.account.SnsUserLoginApp;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.tools.AdPreferenceSaver;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.AdImageListRequest;
import alvoVan.max.request.NotifyRequest;
import alvoVan.max.request.SystemParamsRequest;
import alvoVan.max.data.FirstImageItem;
import alvoVan.max.data.FirstImageManager;
import alvoVan.max.request.common.data.GiftAmountInfo;

import java.util.List;

final class ServerResponseHandler extends Handler {

	private HBMain activity;
	
	ServerResponseHandler(HBMain host) {
		super();
		activity = host;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.finish();
			break;
			
		case 4096:
			// obj is the request object itself, as set by BackgroundTask.notifyHandlers.
			AccountInfoRequest accountInfoRequest = (AccountInfoRequest) msg.obj;
			if (accountInfoRequest.isSuccess()) {
				MaxApplication.getInstance().firstLogin = accountInfoRequest.getFirstLogin();
				SnsUserLoginApp.handleLoginResult(accountInfoRequest);
				
				activity.maxApp.setAccountInfo(accountInfoRequest);
				
				new AdPreferenceSaver(activity).saveAdConfig(accountInfoRequest.getPlugins());
				
				// 下载首屏图片
				FirstImageManager.getInstance(activity.getApplicationContext()).downloadFirstImages(accountInfoRequest.getExtras());
				
				// last notice check date.
				String dateline = activity.getSharedPreferences("unread_notice", Activity.MODE_PRIVATE).
						getString("dateline",
								Long.toString(System.currentTimeMillis() / 1000L - 172800L));
				
				// check unread system notice
				new Thread(new NotifyRequest(activity.serverHandler, dateline)).start();
				
			} else {
				AppLog.info("Query Server Info", "-------> fail "
						+ accountInfoRequest.getErrorMessage(accountInfoRequest
								.getResultCode()));
			}
			break;
			
		case 8704:
			NotifyRequest notifyRequest = (NotifyRequest) msg.obj;
			List tempContainer = notifyRequest.notifies;
			
			// Assumes notifies is not null.
			if (tempContainer.size() > 0) {
				SharedPreferences sharedPreferences = activity.getSharedPreferences("unread_notice", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The server's time becomes the next dateline, so the next query starts from the
				// newest notice.
				editor.putString("dateline", notifyRequest.getServerTime());
				editor.putBoolean("has_unread", true);
				editor.commit();
				
				// 广播有新的系统消息
				activity.sendBroadcast(new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE"));
				
				PushMessage notice = PushMessage.fromList(tempContainer);
				if (notice != null) {
					// Broadcast-type notices show their broadcast text; all others show their
					// content.
					String body = "msg_type_broadcastnotice".equals(notice.getType()) ? notice
							.getBroadcastText() : notice.getContent();
					
					// 增加通知显示
					ChatUtils.showRecentContactNotification(activity.getApplicationContext(), 
							"qiaoyu_sys_notice", body, notice, "系统通知");
				}
			}
			
			// 判断系统信息服务是否有启动
			if (!SnsUserLoginApp.isSystemNoticeServiceRunning(activity)) {
				Intent gotNoticeIntent = new Intent("qiaoyujiaoyou.max.service.systemnotice.get").setPackage(activity.getPackageName());
				activity.startService(gotNoticeIntent);
			}
			break;
			
		case 8672:
			AdImageListRequest adIntervalListReqiuest = (AdImageListRequest) msg.obj;
			if (adIntervalListReqiuest.isSuccess() && adIntervalListReqiuest.getImageList() != null && adIntervalListReqiuest.getImageList().size() > 0) {
				FirstImageItem item = (FirstImageItem) adIntervalListReqiuest.getImageList().get(0);
				// Skipped when the first item is the built-in default image URL, so only server
				// images are downloaded.
				if (!"file://default.jpg".equals(item.url)) {
					FirstImageManager fmanager = FirstImageManager.getInstance(activity.getApplicationContext());
					fmanager.downloadFirstImages(adIntervalListReqiuest.getImageList());
				}
			}
			break;
			
		case 8752:
			SystemParamsRequest systemParamsRequest = (SystemParamsRequest) msg.obj;
			if (systemParamsRequest.isSuccess()) {
				if (systemParamsRequest.getSystemParams() != null) {
					GiftAmountInfo system = systemParamsRequest.getSystemParams();
					
					SharedPreferences sp = activity.getSharedPreferences("gift_amount_info", Activity.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					// Each of the twelve amounts is stored as a string under its own key in
					// gift_amount_info.
					edit.putString("signupcash", system.signupCash);
					edit.putString("signupcoin", system.signupCoin);
					edit.putString("signupbean", system.signupBean);
					edit.putString("fullfillcash", system.fullfillCash);
					edit.putString("fullfillcoin", system.fullfillCoin);
					edit.putString("fullfillbean", system.fullfillBean);
					
					edit.putString("phonecash", system.phoneCash);
					edit.putString("phonecoin", system.phoneCoin);
					edit.putString("phonebean", system.phoneBean);
					
					edit.putString("mailcash", system.mailCash);
					edit.putString("mailcoin", system.mailCoin);
					edit.putString("mailbean", system.mailBean);
					edit.commit();
				}
			} else {
				AppLog.info("获取赠送金信息失败");
			}
			break;
		}
		
		super.handleMessage(msg);
	}
}
