/*
 * Closes the progress dialog, then shows a prompt dialog with the request's result description on
 * success or its error text on failure.
 */
package com.brinevo.sns.app.recommend;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.BaseRequest;

/**
 * 呼叫 (4720) 与加为好友 (5376) 的结果
 */
final class DetailHandler extends Handler {
	private RecommendDetailActivity activity;

	DetailHandler(RecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4720:
		case 5376:
			if (activity.helper != null) {
				// Dismissing can throw BadTokenException once the activity's window is gone; the
				// exception is logged so the result dialog is still attempted.
				try {
					if (activity.helper.isShowing()) {
						activity.helper.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			BaseRequest request = (BaseRequest) msg.obj;
			String text = request.isSuccess() ? request.getResultDescription()
					: request.getErrorMessage(request.getResultCode());
			DialogFactory.createButtonDialog(activity, null, "提示", text, null, null, 0, -1, null);
			break;
		}
		super.handleMessage(msg);
	}
}
