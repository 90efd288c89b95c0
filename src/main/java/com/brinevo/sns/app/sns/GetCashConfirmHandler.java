/*
 * Handles the results that background requests post back to GetCashConfirmActivity. Message 8656
 * carries a PayItemListRequest2: it closes the loading dialog and, on success, moves to the
 * success screen and closes this one. Message 5984 carries a BalanceRequest, whose free-gold value
 * is stored and shown.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.tools.AccountSession;
import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.PayItemListRequest2;

final class GetCashConfirmHandler extends Handler {
	private GetCashConfirmActivity activity;

	/**
	 * Constructor
	 * 
	 * @param activity
	 */
	GetCashConfirmHandler(GetCashConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 8656:
			// The dialog may belong to a window that is already gone; BadTokenException is caught
			// and printed so the result is still handled.
			CustomDialog loadingDialog = activity.loadingDialog;
			if (loadingDialog != null) {
				try {
					if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException e) {
					e.printStackTrace();
				}
			}

			PayItemListRequest2 getPayRequest = (PayItemListRequest2) msg.obj;
			if (getPayRequest.isSuccess()) {
				// The success screen is opened first, then this screen is finished, so it does not
				// stay on the back stack.
				AccountSession.switchActivity(activity,
						getCashSuccessActivity.class, null);
				activity.finish();
			} else {
				// 请求失败时的提示信息
				String str = getPayRequest.getResultDescription();
				// On failure the server's description is shown in a button dialog and this screen
				// stays open.
				DialogFactory.createButtonDialog(activity, null, null, str,
						null, null, DialogInterface.BUTTON_NEGATIVE,
						DialogInterface.BUTTON_POSITIVE, null);
			}
			break;

		case 5984:
			BalanceRequest request = (BalanceRequest) msg.obj;
			if (request.isSuccess()) {
				// The balance is stored on the activity as well as shown. On failure an empty
				// string is shown and the stored value is left unchanged.
				activity.balanceValue = request.getFreeGold();
				GetCashConfirmActivity.showBalance(activity, request.getFreeGold());
			} else {
				GetCashConfirmActivity.showBalance(activity, "");
			}
			break;
		}
	}
}
