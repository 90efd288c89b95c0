/*
 * Closes the progress dialog, then passes each message's FriendSearchTask to
 * PassionPageController.showResult, titled with the sign name that HoroscopeItemClickListener
 * stored.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.task.FriendSearchTask;

/**
 * 星座搜索的结果页
 */
final class HoroscopeHandler extends Handler {
	private final HoroscopeDatingApp activity;

	HoroscopeHandler(HoroscopeDatingApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		PassionPageController.showResult(activity, (FriendSearchTask) msg.obj, activity.title, null);
	}
}
