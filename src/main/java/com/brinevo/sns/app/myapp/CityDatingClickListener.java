/*
 * The OK button builds a member search query from the sex radio button and the city text, shows a
 * progress dialog and runs FriendSearchTask with code 257 on a new thread. Any other clicked view
 * finishes the activity.
 */
package com.brinevo.sns.app.myapp;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.IntentKeys;

import alvoVan.max.task.FriendSearchTask;

/**
 * 返回; 按城市与性别找会员
 */
final class CityDatingClickListener implements View.OnClickListener {
	private final CityDatingApp activity;

	CityDatingClickListener(CityDatingApp activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (v.getId() == R.id.ok_btn) {
			activity.text = activity.cityEdit.getText().toString().trim();
			// Example: with the girl button checked and city "X", the query is "role:2|city:X". An
			// empty city leaves only "role:1" or "role:2".
			activity.accumulated = "role:" + (activity.girlRadio.isChecked() ? "2" : "1")
					+ (activity.text.length() > 0 ? "|city:" + activity.text : "");
			activity.loadingDialog = DialogFactory.createMessageDialog(activity, false,
					activity.getResources().getString(R.string.prog_msg));
			new Thread(new FriendSearchTask(activity.handler, 257, activity.accumulated, "1", IntentKeys.SEARCH_PARAM)).start();
		} else {
			activity.finish();
		}
	}
}
