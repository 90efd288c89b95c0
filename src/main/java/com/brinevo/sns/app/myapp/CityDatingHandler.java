/*
 * Handles the city search reply. It closes the progress dialog for any message code, then passes
 * the FriendSearchTask to PassionPageController.showResult, titled from the activity's intent
 * extras.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.common.IntentKeys;

import alvoVan.max.task.FriendSearchTask;

/**
 * 同城搜索的结果页
 */
final class CityDatingHandler extends Handler {
	private final CityDatingApp activity;

	CityDatingHandler(CityDatingApp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		PassionPageController.showResult(activity, (FriendSearchTask) msg.obj,
				activity.getIntent().getExtras().getString(IntentKeys.TITLE), null);
	}
}
