/*
 * Reacts on the main thread to the reply of a headline bidding request. It first closes the owner
 * activity's loading dialog, then either opens the auction screen with the returned bid or shows
 * an error dialog.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.common.CustomDialog;
import alvoVan.max.request.HeadlineRequest;

final class AuctionResponseHandler extends Handler {
	private AuctionButtonListener owner;

    AuctionResponseHandler(AuctionButtonListener listener) {
        this.owner = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        CustomDialog progressDialog = owner.activity.loadingDialog;
        if (progressDialog != null) {
            // The dialog's window may already be gone when the reply arrives, and dismissing it
            // then throws BadTokenException. The exception is only logged so the reply is still
            // handled.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
        HeadlineRequest request = (HeadlineRequest) msg.obj;
        HeadlineBidding hbObject = request.getHeadline();
        // Success alone is not enough: a null bid object also falls through to the error dialog.
        if (request.isSuccess() && hbObject != null) {
            Intent intent = new Intent();
            intent.setClass(owner.activity, QiaoyuShowAuctionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("headlineBiddingObject", hbObject);
            // The countdown text is copied as currently displayed, alongside the serialized bid.
            bundle.putString("downTime", owner.activity.countDownText.getText().toString());
            intent.putExtras(bundle);
            owner.activity.startActivityForResult(intent, 0);
            return;
        }
        DialogFactory.createButtonDialog(owner.activity, null, null,
                request.getErrorMessage(request.getResultCode()), null, null,
                -2, -1, null);
    }
}
