/*
 * Handles worker results for the profile edit screen. A hint request result closes the screen, and
 * a profile fetch result fills the form.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.IpHintRequest;
import alvoVan.max.request2.ProfileRequest3;

final class MeBaseInfoHandler extends Handler {
	private MeBaseInfoActivity activity;

	MeBaseInfoHandler(MeBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4608:
			IpHintRequest iphintReq = (IpHintRequest) msg.obj;
			// The result is acted on only while the activity is resumed. Then both outcomes
			// dismiss the loading dialog and finish, and failure first toasts the result
			// description.
			if (activity.resumed == true) {
				activity.loadingDialog.dismiss();
				if (iphintReq.isSuccess()) {
					activity.finish();
				} else {
					new ToastHelper(activity, "" + iphintReq.getResultDescription());
					activity.finish();
				}
			}
			break;
		case 4640:
			ProfileRequest3 profileReq = (ProfileRequest3) msg.obj;
			// On success the fetched profile replaces activity.profile before showProfile renders
			// it. On failure the form is left as it was.
			if (profileReq.isSuccess() == true) {
				if (profileReq != null) {
					activity.profile = profileReq.getProfile();
				}
				activity.showProfile();
			}
			break;
		default:
			break;
		}
	};
};
