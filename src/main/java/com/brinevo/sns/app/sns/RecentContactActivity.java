/*
 * Shows the messages screen: a two-page ViewPager holding a recent-chat list and a notice list,
 * with two text tabs above it and the app's footer bar below. onCreate checks login and fills both
 * lists from MessageStore and NoticeStore. It then registers two not-exported broadcast receivers
 * and an IM callback and, when launched from a push notification, opens another screen chosen by
 * the message type. onResume re-reads both stores so the lists pick up changes, and onDestroy
 * undoes the registrations. The unread-notice flag lives in the unread_notice preferences file,
 * which RelationshipActivity also reads.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.ChatUtils;
import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.im.message.MessageStore;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.db.dao.NoticeStore;
import alvoVan.max.project.im.ImCallback;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.model.PushMessage;

import java.util.ArrayList;
import java.util.List;

public class RecentContactActivity extends Activity {

	private FrameLayout qiaoyuShowTab;
	private FrameLayout findTab;
	private FrameLayout relationTab;
	private FrameLayout meTab;
	private View.OnClickListener footClickListener;

	RecentContactAdapter recentTalkAdapter;
	ListView recentTalkList;
	MessageStore imMessageStore;

	/**
	 * Pages handed to the pager, recent chats first and notices second; setCurrentItem(1) and the
	 * tab colors set in onCreate assume that order.
	 */
	List<View> pageViews;
	/** Headline title and position of the notice being opened, between its two requests. */
	String pendingTitle;
	int pendingIndex;

	TextView recentTab;
	TextView notifyTab;
	View unreadNoticeDot;
	private View.OnClickListener tabClickListener;
	NoticeListAdapter notifyAdapter;
	ListView notifyList;

	String selectedId;
	int selectedPosition;
	
	Handler adapterHandler;

	private AdapterView.OnItemClickListener notifyItemClickListener;

	private AdapterView.OnItemLongClickListener notifyItemLongClickListener;
	
	Handler updateHandler;
	Handler recentHandler;

	CustomDialog loadingDialog;

	private RecentContactReceiver closeActivityReceiver;
	private RecentContactIconReceiver updateIconReceiver;

	private ViewPager.OnPageChangeListener pageChangeListener;
	ViewPager contentPager;
	private RecentContactPagerAdapter pagerAdapter;

	/**
	 * Every listener and handler receives this activity before onCreate has run, while it has no
	 * views, so none of them can use views until onCreate has set them.
	 */
	public RecentContactActivity() {
		footClickListener = new FooterClickListener(this);
		
		tabClickListener = new RecentContactTabClickListener(this);
		notifyItemClickListener = new RecentContactItemClickListener(this);
		 
		recentHandler = new RecentContactHandler2(this);
		updateHandler = new GetVipHandler(this);

		notifyItemLongClickListener = new ConversationLongClickListener(this);

		pageChangeListener = new TabPageChangeListener(this);
		
		adapterHandler = new RecentContactHandler(this);
	}

	/**
	 * Field initializers run before the constructor body, so this callback exists first; onCreate
	 * adds it to MaxApplication and onDestroy removes it.
	 */
	private ImCallback userStatusListener = new RecentContactImListener(this);

	/**
	 * Replaces the notice adapter with a new one over the current NoticeStore contents, where
	 * onResume instead refills the existing adapter; the activity is passed in rather than used
	 * through this.
	 */
	static void reloadNotices(RecentContactActivity activity) {
		List noticeList = NoticeStore.getNotices();
		activity.notifyAdapter = new NoticeListAdapter(noticeList, activity);
		activity.notifyList.setAdapter(activity.notifyAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A failed login check finishes the activity before any view, store or receiver is set up,
		// so onResume and onDestroy must cope with those fields being null.
		if (!MaxApplication.getInstance().checkLogin(this)) {
			finish();
		} else {
			// requestWindowFeature must come before setContentView or the framework throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.recent_contact_main);

			imMessageStore = new MessageStore(this);

			
			// Dismissed further down, once the receivers and the IM callback are registered.
			loadingDialog = DialogFactory.createMessageDialog(this, true,
					"正在获取数据...");

			
			recentTab = (TextView) findViewById(R.id.recent_contact_tabbar_tab1);
			notifyTab = (TextView) findViewById(R.id.recent_contact_tabbar_tab2);
			unreadNoticeDot = (View) findViewById(R.id.recent_contact_sysnotice_unread);
			
			recentTab
					.setBackgroundResource(R.drawable.recent_contact_tabbar_press);
			notifyTab
					.setBackgroundResource(R.drawable.recent_contact_tabbar);
			
			recentTab.setOnClickListener(tabClickListener);
			notifyTab.setOnClickListener(tabClickListener);

			// 设置滑动视图
			contentPager = (ViewPager) findViewById(R.id.recent_contact_content_pager);

			pageViews = new ArrayList();

			LayoutInflater inflater = getLayoutInflater();

			
			recentTalkList = (ListView) inflater.inflate(
					R.layout.recent_talk_tab, null);

			notifyList = (ListView) inflater.inflate(R.layout.recent_notice_tab,
					null);
			
			pageViews.add(recentTalkList);
			pageViews.add(notifyList);

			// Only the notice list gets item click and long-click listeners in this method.
			notifyList.setOnItemClickListener(notifyItemClickListener);
			notifyList.setOnItemLongClickListener(notifyItemLongClickListener);

			pagerAdapter = new RecentContactPagerAdapter(
					RecentContactActivity.this);
			contentPager.setAdapter(pagerAdapter);
			contentPager.setOnPageChangeListener(pageChangeListener);


			qiaoyuShowTab = (FrameLayout) findViewById(R.id.footbar_qiaoyushow_layout);
			findTab = (FrameLayout) findViewById(R.id.footbar_find_layout);
			relationTab = (FrameLayout) findViewById(R.id.footbar_relation_layout);
			meTab = (FrameLayout) findViewById(R.id.footbar_me_layout);
			// ----------未读消息数---------- //
			// 默认不显示
			findViewById(R.id.footbar_msg_msgnum).setVisibility(View.GONE);
			
			qiaoyuShowTab.setOnClickListener(footClickListener);
			findTab.setOnClickListener(footClickListener);
			relationTab.setOnClickListener(footClickListener);
			meTab.setOnClickListener(footClickListener);

			// ------------------ 设置消息为选中状态 ------------------//
			ImageView footBarMsgImg = (ImageView) findViewById(R.id.footbar_msg_img);
			TextView footBarMsgText = (TextView) findViewById(R.id.footbar_msg_text);
			footBarMsgImg.setImageResource(R.drawable.footbar_msg_press);
			footBarMsgText.setTextColor(getResources().getColor(R.color.red));

			// An exception from either store is swallowed, which can also leave notifyAdapter
			// null; onResume then skips the notice refresh.
			try {
				// 获取最近联系人
				List recentContactList = imMessageStore.getRecentContacts();
				// If there are no recent contacts, no adapter is created and recentTalkAdapter
				// stays null until onResume finds contacts and creates it.
				if (recentContactList != null
						&& recentContactList.size() != 0) {

					recentTalkAdapter = new RecentContactAdapter(
							RecentContactActivity.this,
							recentContactList, adapterHandler);
					recentTalkList.setAdapter(recentTalkAdapter);
				}
				List noticeList = NoticeStore.getNotices();

				notifyAdapter = new NoticeListAdapter(noticeList,
						RecentContactActivity.this);
				notifyList.setAdapter(notifyAdapter);
			} catch (Exception ex) {

			}

			// ----------------------- 注册广播
			// -----------------------//
			closeActivityReceiver = new RecentContactReceiver(this);
			// One receiver takes both the close-activity action and the new-notice action;
			// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within the app.
			IntentFilter actionFilter = new IntentFilter(
					"com.qiaoyu.broadcast.CLOSTACTIVITY");
			actionFilter.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
			registerReceiver(closeActivityReceiver, actionFilter, RECEIVER_NOT_EXPORTED);
			
			updateIconReceiver = new RecentContactIconReceiver(this);
			IntentFilter updateIconFilter = new IntentFilter(
					"com.qiaoyu.broadcast.UPDATEICON");
			registerReceiver(updateIconReceiver, updateIconFilter, RECEIVER_NOT_EXPORTED);

			MaxApplication.getInstance().addImCallback(userStatusListener);

			// -----------------------------------------------------//
			loadingDialog.dismiss();

			// Mode 0 is MODE_PRIVATE; only a true has_unread flag changes the dot here, and a
			// false one leaves the visibility the layout gave it.
			SharedPreferences preferences = getSharedPreferences("unread_notice",
					0);
			boolean hasUnreadNotice = preferences.getBoolean("has_unread", false);
			if (hasUnreadNotice) {
				unreadNoticeDot.setVisibility(View.VISIBLE);
			}

			boolean isFromNotice = getIntent().getBooleanExtra(
					"is_from_sys_notice", false);
			// Launched from the system-notice notification: opens page 1, hides the dot, cancels
			// that notification and clears the stored flag so the dot stays hidden on later
			// launches.
			if (isFromNotice) {
				contentPager.setCurrentItem(1);
				unreadNoticeDot.setVisibility(View.GONE);
				// The notification id is this string's hashCode, so the notice must be posted
				// under the same derived id for this cancel to match it.
				ChatUtils.cancelNotification(getApplicationContext(),
						"qiaoyu_sys_notice".hashCode());
				SharedPreferences sp = getSharedPreferences("unread_notice",
						0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean("has_unread", false);
				editor.commit();

				notifyTab.setTextColor(Color.BLACK);
				recentTab.setTextColor(Color.parseColor("#929292"));
			}

			boolean isFromNoti = getIntent().getBooleanExtra(
					"is_from_notification", false);
			// Launched from a push notification carrying a PushMessage under pushpacket_item;
			// without that extra nothing is opened.
			if (isFromNoti) {
				PushMessage pushMessage = (PushMessage) getIntent()
						.getSerializableExtra("pushpacket_item");
				if (pushMessage != null) {
					// Each comparison puts the literal first, so a null type matches none of them
					// and reaches the final branch.
					String type = pushMessage.getType();

					if ("msg_type_getattention".equals(type)) {
						Bundle showPersonalInfoBundle = new Bundle();
						showPersonalInfoBundle.putString("accountid",
								pushMessage.getContent());
						AccountSession.switchActivity(this,
								PersonalInfoDetailActivity.class,
								showPersonalInfoBundle);
					} else if ("msg_type_downloadsuccess"
							.equals(type)) {
						// Five types open FortuneCenterActivity with the same bundle, an
						// isPresented key holding null: downloadsuccess, recharge,
						// fullfill_success, confirm_success and vip_getbean.
						Bundle startRedPkgbundle = new Bundle();
						startRedPkgbundle.putString("isPresented", null);
						AccountSession.switchActivity(this,
								FortuneCenterActivity.class, startRedPkgbundle);
					} else if ("msg_type_recharge".equals(type)) {
						Bundle startRedPkgbundle = new Bundle();
						startRedPkgbundle.putString("isPresented", null);
						AccountSession.switchActivity(this,
								FortuneCenterActivity.class, startRedPkgbundle);
					} else if ("msg_type_audit_failure_icon"
							.equals(type)) {
						AccountSession.switchActivity(this,
								MeActivity.class, null);
					} else if ("msg_type_fullfill_success"
							.equals(type)) {
						Bundle startRedPkgbundle = new Bundle();
						startRedPkgbundle.putString("isPresented", null);
						AccountSession.switchActivity(this,
								FortuneCenterActivity.class, startRedPkgbundle);
					} else if ("msg_type_confirm_success".equals(type)) {
						Bundle startRedPkgbundle = new Bundle();
						startRedPkgbundle.putString("isPresented", null);
						AccountSession.switchActivity(this,
								FortuneCenterActivity.class, startRedPkgbundle);
					} else if ("msg_type_broadcastnotice"
							.equals(type)) {
						Bundle showNoticeBundle = new Bundle();
						showNoticeBundle.putString("sys_notice_url",
								pushMessage.getUrl());
						showNoticeBundle.putString("sys_notice_title",
								pushMessage.getContent());
						AccountSession.switchActivity(this,
								SysNoticeWebView.class, showNoticeBundle);
					} else if ("msg_type_auction_qiaoyushow"
							.equals(type)) {
						AccountSession.switchActivity(this,
								QiaoyuShowActivity.class, null);
					} else if ("msg_type_vip_buy_success".equals(type)) {
						AccountSession.switchActivity(this,
								GetVipActivity.class, new Bundle());
					} else if ("msg_type_vip_getbean".equals(type)) {
						Bundle startRedPkgbundle = new Bundle();
						startRedPkgbundle.putString("isPresented", null);
						AccountSession.switchActivity(this,
								FortuneCenterActivity.class, startRedPkgbundle);
					} else if ("msg_type_photo_comment".equals(type)) {
						Bundle bundle = new Bundle();
						bundle.putString("albumid", pushMessage.getContent());
						bundle.putString("photoindex", "1/1");
						bundle.putBoolean("isFromMe", true);
						AccountSession.switchActivity(this,
								CommentActivity.class, bundle);
					} else {
						// Any other type reopens this activity with is_from_sys_notice set, so
						// that launch takes the notice-page branch above.
						Bundle bundle = new Bundle();
						bundle.putBoolean("is_from_sys_notice", true);
						AccountSession.switchActivity(this,
								RecentContactActivity.class, bundle);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		MaxApplication.getInstance().removeImCallback(userStatusListener);
		
		//-------------------------解除广播-----------------------//
		if (closeActivityReceiver != null) {
			unregisterReceiver(closeActivityReceiver);
		}
		if (updateIconReceiver != null) {
			unregisterReceiver(updateIconReceiver);
		}
	}

	//重写手机back按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back press is handled; repeats from a held key go to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {

			// Back always leads to CitySocialFriendActivity with no animation on either side: the
			// intent flag covers the new screen and overridePendingTransition(0, 0) after finish
			// covers this one.
			Intent intent = new Intent(RecentContactActivity.this,
					CitySocialFriendActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intent);
			finish();
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A null adapter here means onCreate found no contacts, so the store is read again and the
		// adapter is created once contacts exist; a null imMessageStore means the login check
		// failed and nothing is loaded.
		if (recentTalkAdapter == null && imMessageStore != null) {
			List recentContactList = imMessageStore.getRecentContacts();
			if (recentContactList != null && recentContactList.size() != 0) {
				recentTalkAdapter = new RecentContactAdapter(
						RecentContactActivity.this,
						recentContactList, adapterHandler);
				recentTalkList.setAdapter(recentTalkAdapter);
			}
		} else if (recentTalkAdapter != null) {
			if (imMessageStore != null) {
				List recentContactList = imMessageStore.getRecentContacts();
				//设置联系人
				recentTalkAdapter.setContacts(recentContactList);
			}
			// 重新填充
			recentTalkAdapter.notifyDataSetChanged();
		}
		if (notifyAdapter != null) {
			// 更新notify
			List noticesList = NoticeStore.getNotices();
			notifyAdapter.setItems(noticesList);
			notifyAdapter.notifyDataSetChanged();
		}
	}
}
