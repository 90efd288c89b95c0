/*
 * Receives results on the recharge screen's handler: code 6160 carries a finished ProfileRequest2,
 * and code 100 closes the screen. Both cases first dismiss the screen's loading dialog and catch
 * BadTokenException, which is thrown when that dialog's window is no longer valid.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.ProfileRequest2;

final class ChargeMotionHandler extends Handler {
	private SnsChargeMotionApp app;

	ChargeMotionHandler(SnsChargeMotionApp snschargemotionapp) {
		app = snschargemotionapp;
	}
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 6160:
			if (app.loadingDialog != null) {
				try {
					if (app.loadingDialog.isShowing())
						app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException badtokenexception1) {
					badtokenexception1.printStackTrace();
				}
			}
			ProfileRequest2 profilerequest2 = (ProfileRequest2) message.obj;
			// On success the result dialog is given this screen's handler and 100, the code the
			// other case handles by finishing, and it replaces loadingDialog. On failure it is
			// given no handler.
			if (profilerequest2.isSuccess())
				app.loadingDialog = DialogFactory.createButtonDialog(app.context, app.handler,
						null, profilerequest2.getResultDescription(), null,
						null, 100, -1, null);
			else
				DialogFactory.createButtonDialog(app.context, null,
						null, profilerequest2.getResultDescription(), null,
						null, -2, -1, null);
			break;

		case 100:
			if (app.loadingDialog != null) {
				try {
					if (app.loadingDialog.isShowing())
						app.loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException badtokenexception) {
					badtokenexception.printStackTrace();
				}
			}
			app.finish();
			break;
		default:
			break;
		}
	}
}
