/*
 * Handles three message codes for the phone verification screen on the handler's thread. Codes
 * 8528 and 8560 carry a finished request task, and both dismiss the activity's progress dialog
 * first before showing the task's result description. Code 1 opens the next screen, chosen by the
 * verification status, and closes this one.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request.PortraitRequest;
import alvoVan.max.request.PhoneRequestTask;

final class PhoneVerifyHandler extends Handler {

	private PhoneVerifyActivity activity;

	PhoneVerifyHandler(PhoneVerifyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 8528 :
				// The null check and the BadTokenException catch let a result arrive after the
				// dialog or its window is gone without breaking the handler.
				if (activity.progressDialog != null) {
					try {
						if (activity.progressDialog.isShowing())
							activity.progressDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				PhoneRequestTask task = (PhoneRequestTask) msg.obj;
				// An arg1 of 0 stores the result dialog in progressDialog, so the next result can
				// dismiss it. Any other value shows a "提 示" dialog and resets the code controls by
				// cancelling the countdown, making the get-code button clickable again and hiding
				// the expiry text.
				if (msg.arg1 == 0) {
					activity.progressDialog = DialogFactory.createButtonDialog(activity,
							null, "绑定手机", task.getResultDescription(), null, null,
							0, -1, null);
				} else {
					DialogFactory.createButtonDialog(activity, null, "提 示", task.getResultDescription(),
							null, null, 0, -1, null);
					activity.countDownTimer.cancel();
					activity.getCodeButton.setClickable(true);
					activity.expireTimeText.setVisibility(View.INVISIBLE);
				}
				break;
			case 8560 :
				if (activity.progressDialog != null) {
					try {
						if (activity.progressDialog.isShowing())
							activity.progressDialog.dismiss();
					} catch (WindowManager.BadTokenException e) {
						e.printStackTrace();
					}
				}
				PortraitRequest task1 = (PortraitRequest) msg.obj;
				if (msg.arg1 == 0) {
					// Only this dialog is given this handler, a "确 定" button label and type 1,
					// while the other dialogs here pass null and 0.
					activity.progressDialog = DialogFactory.createButtonDialog(activity,
							this, "绑定手机", task1.getResultDescription(), "确 定", null,
							1, -1, null);
				} else {
					DialogFactory.createButtonDialog(activity, null, "提 示", task1.getResultDescription(),
							null, null, 0, -1, null);
				}
				break;
			case 1 :
				// A verified status "1" goes on to the main screen; any other status opens email
				// verification and passes the personal info along.
				if ("1".equals(activity.personalInfo.verifyStatus)) {
					AccountSession.switchActivity(activity, CitySocialFriendActivity.class, null);
					activity.finish();
				} else {
					// 显示email验证界面
					Bundle emailBundle = new Bundle();
					emailBundle.putSerializable("personal", activity.personalInfo);
					AccountSession.switchActivity(activity, EmailVerifyActivity.class, emailBundle);
					activity.finish();
				}
				if (activity.countDownTimer != null) {
					activity.countDownTimer.cancel();
				}
				activity.finish();
				break;
		}
	}
}
