/*
 * Handles a tap on a sign. It stores the sign's name as the result title, builds the search query
 * and runs FriendSearchTask with code 257 on a new thread behind a progress dialog.
 * HoroscopeHandler later shows the results.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.IntentKeys;

import java.util.Map;

import alvoVan.max.task.FriendSearchTask;

/**
 * 点一个星座: 找该星座、所选性别的会员 (星座按 horolist 的序号 1..12)
 */
final class HoroscopeItemClickListener implements AdapterView.OnItemClickListener {
	private final HoroscopeDatingApp activity;

	HoroscopeItemClickListener(HoroscopeDatingApp activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.title = (String) ((Map) parent.getItemAtPosition(position)).get("name");
		// Example: the fifth row (position 4) with the girl button checked gives
		// "horoscopes:5|role:2".
		activity.message = "horoscopes:" + (position + 1) + "|role:" + (activity.girlRadio.isChecked() ? "2" : "1");
		activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
				activity.getResources().getString(R.string.prog_msg));
		new Thread(new FriendSearchTask(activity.handler, 257, activity.message, "1", IntentKeys.SEARCH_PARAM)).start();
	}
}
