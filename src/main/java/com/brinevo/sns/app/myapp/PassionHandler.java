/*
 * Receives FriendSearchTask replies for PassionMainActivity: sign-up results and hot-friend
 * results.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinevo.sns.app.R;

import alvoVan.max.task.FriendSearchTask;

/**
 * 报名速配的结果: 对话框里显示响应人数, 记入记录, 打开速配结果 (提示码 0305); 热门交友的结果
 */
final class PassionHandler extends Handler {
	private final PassionMainActivity activity;

	PassionHandler(PassionMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message is cast before its code is checked, so any message sent here must carry a
		// FriendSearchTask or null.
		FriendSearchTask task = (FriendSearchTask) msg.obj;
		if (msg.what == PassionPageController.SIGN_UP) {
			activity.progressAnimation.stop();
			activity.callingDialog.dismiss();
			if (task.isSuccess()) {
				activity.responseLayout.setVisibility(View.VISIBLE);
				activity.responseView.setText(activity.getString(R.string.dating_responses, task.getVcards().size()));
				PassionPageController.record(task.getVcards());
			}
			// showResult runs on failure as well and then shows only the error toast; the response
			// count and the history update happen only on success.
			PassionPageController.showResult(activity, task, activity.getString(R.string.dating_result), "0305");
		} else if (msg.what == PassionPageController.HOT) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			PassionPageController.showResult(activity, task, activity.getString(R.string.hot_friends), null);
		}
	}
}
