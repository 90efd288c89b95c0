/*
 * Handles PhoneSettingActivity's replies for requesting a code and for binding the phone, plus the
 * messages that close the screen or move on to mail setting. Each reply first closes the progress
 * dialog, catching BadTokenException for a window that is already gone.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request.PhoneRequestTask;
import alvoVan.max.request.VersionUpdateRequest;

final class PhoneSettingHandler extends Handler {

	private PhoneSettingActivity activity;
	PhoneSettingHandler(PhoneSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);		
		switch (msg.what) {
		case 1:			
			activity.finish();
			break;
		case 2:
			// MailSettingActivity receives the same personal info and fulfill flag, and this
			// screen then finishes.
			Bundle bundle = new Bundle();
			bundle.putSerializable("personal", activity.personalInfo);
			bundle.putBoolean("isfromfullfill", activity.fromFulfill);
			AccountSession.switchActivity(activity, MailSettingActivity.class, bundle);
			activity.finish();
			break;
		case 8528:
			if (null != activity.progressDialog) {
				try {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			PhoneRequestTask phoneRequestTask = (PhoneRequestTask) msg.obj;
			if (msg.arg1 == 0) {
				activity.progressDialog = DialogFactory.createButtonDialog(
						activity, 
						null, 
						"设置手机", 
						phoneRequestTask.getResultDescription(),
						null, 
						null, 
						0,
						-1, null);
			} else {
				DialogFactory.createButtonDialog(activity, null, "提 示",
						phoneRequestTask.getResultDescription(), null, null, 0,
						-1, null);
				// A failed code request stops the countdown, makes the get-code button clickable
				// again and hides the expiry text, so a new code can be requested.
				activity.countDownTimer.cancel();
				activity.getCodeButton.setClickable(true);
				activity.expireTimeText.setVisibility(View.INVISIBLE);
			}
			break;
		case 8544:
			if (null != activity.progressDialog) {
				try {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			VersionUpdateRequest securityVerifyProcessRequest = (VersionUpdateRequest) msg.obj;
			// On a successful bind the OK dialog carries this handler and the value 2 in the
			// fulfill flow, matching case 2, which goes on to mail setting; otherwise it carries
			// 1, matching case 1, which just finishes.
			if (msg.arg1 == 0) {
				if (activity.fromFulfill) {
					activity.progressDialog = DialogFactory.createButtonDialog(
							activity, 
							this, 
							"绑定手机", 
							securityVerifyProcessRequest.getResultDescription(),
							"确 定", 
							null, 
							2,
							-1, null);
				}else {					
					activity.progressDialog = DialogFactory.createButtonDialog(
							activity, 
							this, 
							"绑定手机", 
							securityVerifyProcessRequest.getResultDescription(),
							"确 定", 
							null, 
							1,
							-1, null);
				}
			} else {
				// A failed bind only shows the error text, and the screen stays open.
				DialogFactory.createButtonDialog(activity, null, "提 示",
						securityVerifyProcessRequest.getResultDescription(), null, null, 0,
						-1, null);
			}
			break;
		default:
			break;
		}
	}
}
