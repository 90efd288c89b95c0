/*
 * Home screen for the headline "show" list, with a footer bar of tab layouts and an unread-message
 * badge. onCreate first checks the login and finishes at once if it fails. Otherwise it wires the
 * views and click listener, registers an IM callback and a broadcast receiver, and shows the badge
 * from a saved flag. Headlines are requested on a background thread in every onResume and after a
 * result code of 1000. Results come back to the handler. onDestroy removes the callback and
 * unregisters the receiver.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.ImageCache;

import alvoVan.max.project.im.ImCallback;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.HeadlineListRequest;

public class QiaoyuShowActivity extends Activity {
	
	private Handler resultHandler = new QiaoyuShowHandler(this);
	
	private ImCallback messageCallback = new QiaoyuShowListener(this);
	
	TextView msgCountText;
	
	ListView headlineListView;
	ShowListAdapter profileView;
	
	private View.OnClickListener clickListener = new QiaoyuShowClickListener(this);
	
	private ImageView coinImage;

	/**
	 * A count of 0 hides the badge; any other count, including a negative one, shows it.
	 */
	static void updateMsgCountVisibility(QiaoyuShowActivity activity, int count) {
		if (count == 0) {
			activity.msgCountText.setVisibility(View.GONE);
		} else {
			activity.msgCountText.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1000 is handled. It shows the returned "result" text in a dialog and
		// then requests the first headline page again with the same arguments onResume uses.
		if (resultCode == 1000) {
			AppLog.debug("刷新");
			Bundle bundle = data.getExtras();
			String status = bundle.getString("result");
			DialogFactory.createButtonDialog(this, null, null, status, null, null, -2, -1, null);
			HeadlineListRequest headlineListRequest = new HeadlineListRequest(resultHandler, "1", "21");
			new Thread(headlineListRequest).start();
		}
	}
	
	@Override
	public void finish() {
		// The cache is cleared on every finish, including the early finish in onCreate when the
		// login check fails.
		ImageCache.getInstance();
		ImageCache.clearCache();
		super.finish();
	}

	private FrameLayout msgLayout,findLayout,relationLayout,meLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The return skips all later setup. The other lifecycle methods must therefore cope with
		// fields that were never set, as the null check on noticeReceiver in onDestroy does.
		if(!MaxApplication.getInstance().checkLogin((Context) this)) {
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qiaoyushow_mian);
		headlineListView = (ListView) findViewById(R.id.headlineListView);
		msgCountText = (TextView)findViewById(R.id.footbar_msg_msgnum);
		MaxApplication.getInstance().addImCallback(messageCallback);
		
		coinImage = (ImageView) findViewById(R.id.qiaoyushow_getcoin);
		coinImage.setOnClickListener(clickListener);
		
		msgLayout = (FrameLayout)findViewById(R.id.footbar_msg_layout);
		findLayout = (FrameLayout)findViewById(R.id.footbar_find_layout);
		relationLayout = (FrameLayout)findViewById(R.id.footbar_relation_layout);
		meLayout = (FrameLayout)findViewById(R.id.footbar_me_layout);
		
		msgLayout.setOnClickListener(clickListener);
		findLayout.setOnClickListener(clickListener);
		relationLayout.setOnClickListener(clickListener);
		meLayout.setOnClickListener(clickListener);
		
		
		noticeReceiver = new NoticeReceiver(this);
		IntentFilter intentFilter = new IntentFilter("com.qiaoyu.broadcast.CLOSTACTIVITY");
		intentFilter.addAction("com.qiaoyu.broadcast.NEWSYSNOTICE");
		// RECEIVER_NOT_EXPORTED means only broadcasts sent from within this app reach the receiver
		// for the two actions.
		registerReceiver(noticeReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
		
		ImageView qy_img = (ImageView)findViewById(R.id.footbar_qiaoyushow_img);
		TextView qy_text = (TextView)findViewById(R.id.footbar_qiaoyushow_text);
		// Marks this screen's tab in the footer as selected.
		qy_img.setImageResource(R.drawable.footbar_qiaoyushow_press);
		qy_text.setTextColor(getResources().getColor(R.color.red));
		
		// A saved has_unread flag shows the badge before any callback reports a count. It is never
		// used to hide the badge.
		SharedPreferences mPerferences = getSharedPreferences("unread_notice", Context.MODE_PRIVATE);
        boolean has_unread = mPerferences.getBoolean("has_unread", false);
        if (has_unread) {
        	msgCountText.setVisibility(View.VISIBLE);
        }
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MaxApplication.getInstance().removeImCallback(messageCallback);
		// The receiver is null when onCreate returned early, so this check is what prevents
		// unregistering a receiver that was never registered.
		if(noticeReceiver != null) {
			unregisterReceiver(noticeReceiver);
		}
	}

	private NoticeReceiver noticeReceiver;




	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat-count check reacts only to the first press, not to auto-repeats while the key
		// is held. Back opens CitySocialFriendActivity instead of returning to the previous
		// screen.
		if( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent goMainIntent = new Intent(this, CitySocialFriendActivity.class);
			goMainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(goMainIntent);
			
			finish();
			// Zero animations suppress the exit transition, matching the NO_ANIMATION flag on the
			// started activity.
			overridePendingTransition(0, 0);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The request runs on every resume, the first one after onCreate included, so no separate
		// initial load is needed.
		HeadlineListRequest headlineListRequest = new HeadlineListRequest(resultHandler, "1", "21");
		new Thread(headlineListRequest).start();
		
		super.onResume();
	}
}
