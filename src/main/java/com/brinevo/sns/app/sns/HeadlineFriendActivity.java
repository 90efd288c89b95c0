/*
 * Shows the headline list screen. It closes at once when the user is not logged in. Otherwise it
 * sends a HeadlineListRequest with "1" and "21" on a background thread and lets
 * HeadlineFriendHandler show the results. A child screen that returns result code 1000 has its
 * "result" text shown in a dialog, and the same list is requested again.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.app.AppLog;
import com.brinevo.sns.app.R;
import com.brinevo.sns.app.dialog.DialogUtil;

import alvoVan.max.project.im.ImListener;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.HeadlineListRequest;

public class HeadlineFriendActivity extends Activity {

	ListView listView;
	HeadlineFriendAdapter adapter;

	static void showRecordsNum(HeadlineFriendActivity activity, int count) {
		TextView view = (TextView) activity.findViewById(R.id.tl_records_num);
		if (count == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		view.setText("" + count);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1000 is this screen's signal to refresh; that result must carry a "result" string
		// extra.
		if (resultCode == 1000) {
			AppLog.print("刷新");
			DialogUtil.showDialog(this, null, null, data.getExtras().getString("result"), null, null, -1, -2, null);
			HeadlineListRequest request = new HeadlineListRequest(handler, "1", "21");
			new Thread(request).start();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The login check comes before requestWindowFeature and setContentView, so a rejected user
		// never inflates the layout.
		if (!MaxApplication.getInstance().checkLogin(this)) {
			finish();
			return;
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.headline_friend_mian);
		
		((TextView) findViewById(R.id.tl_title)).setText("我要上头条");
		findViewById(R.id.tl_records).setVisibility(0);
		
		findViewById(R.id.tl_back).setOnClickListener(clickListener);
		findViewById(R.id.tl_records).setOnClickListener(clickListener);
		
		listView = (ListView) findViewById(R.id.headlineListView);
		
		// Registering here needs the matching removeListener in onDestroy, so a destroyed screen
		// gets no more callbacks.
		MaxApplication.getInstance().addListener(dataListener);
		
		// Uses the same arguments as the refresh in onActivityResult.
		HeadlineListRequest request = new HeadlineListRequest(handler, "1", "21");
		new Thread(request).start();
	}
	
	Handler handler = new HeadlineFriendHandler(this);

	ImListener dataListener = new HeadlineFriendListener(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MaxApplication.getInstance().removeListener(dataListener);
	}

	/*****************************===返回===*******************************/	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event); 
	}

	private View.OnClickListener clickListener = new HeadlineFriendClickListener(this);
}
