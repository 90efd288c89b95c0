/*
 * Handles MailSettingActivity's mail-setting reply and the follow-up message that closes the
 * screen.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;

import alvoVan.max.request.AppStatusRequest;

final class MailSettingHandler extends Handler {
	private MailSettingActivity activity;
	MailSettingHandler(MailSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
        case 1:
        	// When the screen was reached from the fulfill flow, the user goes on to
        	// CitySocialFriendActivity before this one finishes.
        	if (activity.fromFulfill) {
        		AccountSession.switchActivity(activity, CitySocialFriendActivity.class, null);
        	}
			activity.finish();
			break;
		case 8496:
			if (null != activity.progressDialog) {
				try {
					if (activity.progressDialog.isShowing()) {
						activity.progressDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			AppStatusRequest envelopeRequest = (AppStatusRequest) msg.obj;
			if (msg.arg1 == 0) {
				// On arg1 0 the dialog gets this handler, an OK button and the value 1, which
				// matches case 1 above; the dialog is kept in progressDialog.
				activity.progressDialog = DialogFactory.createButtonDialog(
						activity, 
						this, 
						"设置邮箱", 
						envelopeRequest.getResultDescription(),
						"确 定", 
						null, 
						1,
						-1, null);
			} else {
				// Any other arg1 shows the error text with value 0 and no handler, and the screen
				// stays open.
				DialogFactory.createButtonDialog(activity, null, "设置邮箱",
						envelopeRequest.getResultDescription(), null, null, 0,
						-1, null);
			}
			break;
		default:
			break;
		}
	}
}
