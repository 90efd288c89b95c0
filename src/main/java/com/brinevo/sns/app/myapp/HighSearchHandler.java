/*
 * Closes the progress dialog on every message. For code 257 it then passes the FriendSearchTask to
 * PassionPageController.showResult under the search-result title; other codes only close the
 * dialog.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.R;

import alvoVan.max.task.FriendSearchTask;

/**
 * 257 搜索的结果页
 */
final class HighSearchHandler extends Handler {
	private final HighSearchApp activity;

	HighSearchHandler(HighSearchApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 257) {
			PassionPageController.showResult(activity, (FriendSearchTask) msg.obj, activity.getString(R.string.search_result), null);
		}
	}
}
