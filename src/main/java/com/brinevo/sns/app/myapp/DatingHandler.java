/*
 * Drives the callback dialog and friend-add replies on the dating history page. The adapter posts
 * CALL with an account string. That shows the dialog, starts its animation and runs
 * AccountRequest2 on a new thread with this handler. Its 4720 reply stops the animation and shows
 * the message, and a delayed CLOSE dismisses the dialog.
 */
package com.brinevo.sns.app.myapp;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brinevo.sns.app.adapter.DatingAdapter;

import alvoVan.max.request.AccountRequest2;
import alvoVan.max.request.BaseRequest;

/**
 * 呼叫按钮: 显示呼叫对话框并请求回拨 (4720), 回应显示两秒后关闭; 加好友的结果 (5376)
 */
final class DatingHandler extends Handler {
	private static final int CLOSE = 0x2353;

	private final DatingHistoryActivity activity;

	DatingHandler(DatingHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case DatingAdapter.CALL:
			activity.showCallingDialog();
			activity.loadingAnim.start();
			new Thread(new AccountRequest2(this, (String) msg.obj)).start();
			break;
		case 4720: {
			BaseRequest request = (BaseRequest) msg.obj;
			activity.loadingAnim.stop();
			activity.responseLayout.setVisibility(View.VISIBLE);
			activity.responseIdText.setText(request.getErrorMessage(request.getResultCode()));
			sendEmptyMessageDelayed(CLOSE, 2000);
			break;
		}
		case CLOSE:
			// If the dialog is already gone when CLOSE arrives, the null and isShowing checks skip
			// the dismiss.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			break;
		case 5376: {
			BaseRequest request = (BaseRequest) msg.obj;
			Toast.makeText(activity, request.getErrorMessage(request.getResultCode()), Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}
