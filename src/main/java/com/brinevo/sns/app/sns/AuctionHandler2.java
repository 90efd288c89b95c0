/*
 * Handles the reply to a headline request on the handler's thread. It closes the owner's loading
 * dialog first. It then either opens the auction screen with the returned bidding or shows the
 * request's result description in a button dialog. The host listener supplies both the owner's
 * context and its loading dialog, so the owner must hold them before a message arrives.
 */
package com.brinevo.sns.app.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.HeadlineRequest;

final class AuctionHandler2 extends Handler {
    private LoadNextPageClickListener host;

    AuctionHandler2(LoadNextPageClickListener host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message message) {
        CustomDialog customDialog = this.host.owner.loadingDialog;
        if (customDialog != null) {
            // The dismiss is wrapped because a dialog whose window is already gone throws
            // BadTokenException. The error is only logged, and the reply is still handled below.
            try {
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
        }
        HeadlineRequest headlineRequest = (HeadlineRequest) message.obj;
        // getHeadline is the result. A success with a null bidding falls
        // through to the error dialog.
        HeadlineBidding bidding = headlineRequest.getHeadline();
        if (headlineRequest.isSuccess() && bidding != null) {
            // The owner's context is cast to Activity to start the screen for a result with
            // request code 0, so that context must be an Activity or the cast throws.
            Intent intent = new Intent();
            intent.setClass(this.host.owner.context, QiaoyuShowAuctionActivity.class);
            intent.putExtra("headlineBiddingObject", bidding);
            ((Activity) this.host.owner.context).startActivityForResult(intent, 0);
            return;
        }
        DialogFactory.createButtonDialog(this.host.owner.context, null, null, headlineRequest.getResultDescription(), null, null, -2, -1, null);
    }
}
