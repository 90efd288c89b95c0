/*
 * Handles the profile result posted for the recent contact screen. It closes the loading dialog
 * and, on success, opens the VIP screen with the VIP flag and expiry date taken from the profile.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.ProfileRequest3;

final class GetVipHandler extends Handler {
	private RecentContactActivity activity;

	GetVipHandler(RecentContactActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 4640:
			// The dialog is closed before the result is checked, so a failed fetch also clears it.
			// A failed fetch does nothing more.
			if (activity.loadingDialog != null) {
				try {
					if (activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}
			ProfileRequest3 profileReq = (ProfileRequest3) msg.obj;
			if (profileReq.isSuccess() == true) {

				if (profileReq != null) {
					boolean isVip = false;
					// Only the exact string "true" counts as VIP. "TRUE", any other text or null
					// gives false.
					if ("true".equals(profileReq.getProfile().isVip)) {
						isVip = true;
					}
					else{
						isVip = false;
					}
					Bundle bundle = new Bundle();
					bundle.putBoolean("isVip", isVip);
					bundle.putString("expireDate", profileReq.getProfile().expireDate);
					AccountSession.switchActivity(activity, GetVipActivity.class,
							bundle);
				}
				
			}
			break;
		default:
			break;
		}
	};
};
