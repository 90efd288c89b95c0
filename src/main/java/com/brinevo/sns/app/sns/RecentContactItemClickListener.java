/*
 * Routes a tap on a recent notification to a screen chosen by the PushMessage type. Most types
 * open a screen at once through AccountSession.switchActivity with a small bundle. The auction and
 * VIP purchase types instead show a loading dialog and start a request on a new thread, which
 * leaves the next step to the handler that request posts to. A type not listed here does nothing.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.db.config.AppConfig;
import alvoVan.max.project.im.model.PushMessage;
import alvoVan.max.request.PositionRequest;
import alvoVan.max.request2.ProfileRequest3;

final class RecentContactItemClickListener implements
		AdapterView.OnItemClickListener {

	private RecentContactActivity activity;

	RecentContactItemClickListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {

		// The tap position is used directly as the adapter index.
		final PushMessage item = activity.notifyAdapter.getItemAt(position);

		String type = item.getType();
		
		if ("msg_type_getattention".equals(type)) {
			
			Bundle hBundle = new Bundle();
			
			// For this type, the message content is passed as the account id of the profile to
			// open.
			hBundle.putString("accountid", item.getContent());
			AccountSession.switchActivity(activity,PersonalInfoDetailActivity.class,hBundle);

		} else if ("msg_type_register_success".equals(type)) {

			Bundle hBundle = new Bundle();
			// The key is present but mapped to null. Several types below open
			// FortuneCenterActivity with this same bundle.
			hBundle.putString("isPresented", null);
			AccountSession.switchActivity(activity,FortuneCenterActivity.class,hBundle);

		} else if ("msg_type_fullfill_need".equals(type)) {

			// If a fullfill-success notice is already stored, only a toast is shown; otherwise the
			// profile form opens for the current account.
			if (activity.imMessageStore.hasSystemNotice("msg_type_fullfill_success")) {
				new ToastHelper(activity, "您已经完善过资料，获取过奖励了");
			} else {
				Bundle hBundle = new Bundle();
				hBundle.putString("accountid", AppConfig.getAccount());
				AccountSession.switchActivity(activity, MeFullfill1Activity.class, hBundle);
			}

		} else if ("msg_type_downloadsuccess".equals(type)) {
			Bundle hBundle = new Bundle();
			hBundle.putString("isPresented", null);
			AccountSession.switchActivity(activity,FortuneCenterActivity.class,hBundle);
			
		} else if ("msg_type_recharge".equals(type)) {
			Bundle hBundle = new Bundle();
			hBundle.putString("isPresented", null);
			AccountSession.switchActivity(activity,FortuneCenterActivity.class,hBundle);
		} else if ("msg_type_audit_failure_icon".equals(type)) {
			AccountSession.switchActivity(activity,MeActivity.class,null);
		} else if ("msg_type_fullfill_success".equals(type)) {
			Bundle hBundle = new Bundle();
			hBundle.putString("isPresented", null);
			AccountSession.switchActivity(activity,FortuneCenterActivity.class,hBundle);
			
		} else if ("msg_type_confirm_success".equals(type)) {
			Bundle hBundle = new Bundle();
			hBundle.putString("isPresented", null);
			AccountSession.switchActivity(activity,FortuneCenterActivity.class,hBundle);	
		} else if ("msg_type_broadcastnotice".equals(type)){//系统公告
			Bundle hBundle = new Bundle();
			// The message URL and content become the notice page's URL and title.
			hBundle.putString("sys_notice_url",item.getUrl());
			hBundle.putString("sys_notice_title", item.getContent());
			AccountSession.switchActivity(activity,SysNoticeWebView.class,hBundle);
		} else if ("msg_type_auction_qiaoyushow".equals(type)) {
			
			String auctionid = item.getContent();

			// The dialog is set before the request starts. RecentContactHandler2, which reads
			// PositionRequest results in its 6001 case, continues only while
			// activity.loadingDialog is showing.
			activity.loadingDialog = DialogFactory.createMessageDialog(activity,
					false, activity.getResources().getString(R.string.progress_dialog_message));
			/**
			 * 根据拍卖编号获取相应的拍卖
			 */
			PositionRequest posRequest = new PositionRequest(
					activity.recentHandler, auctionid);
			Thread t = new Thread(posRequest);
			t.start();
		} else if ("msg_type_vip_buy_success".equals(type)) {
			
			activity.loadingDialog = DialogFactory.createMessageDialog(activity,
					false, activity.getResources().getString(R.string.progress_dialog_message));
			
			String account = AppConfig.getAccount();
			// Query string for the profile request: account 123 gives accountid:123.
			String hWhere = "accountid:" + account;
			
			// The reply goes to activity.updateHandler, not to recentHandler.
			ProfileRequest3 request_profile = new ProfileRequest3(
					activity.updateHandler, hWhere);
			Thread thread = new Thread(request_profile);
			thread.start();
			
		} else if ("msg_type_vip_getbean".equals(type)) {
			Bundle hBundle = new Bundle();
			hBundle.putString("isPresented", null);
			AccountSession.switchActivity(activity,FortuneCenterActivity.class,hBundle);
			
		} else if ("msg_type_photo_comment".equals(type)) {
			String albumid = item.getContent();
			
			Bundle hBundle = new Bundle();
			hBundle.putString("albumid", albumid);
			// The photo index text and the isFromMe flag are fixed; only the album id comes from
			// the message content.
			hBundle.putString("photoindex", "1/1");
			hBundle.putBoolean("isFromMe", true);
			AccountSession.switchActivity(activity, CommentActivity.class, hBundle);

		}

	}

}
