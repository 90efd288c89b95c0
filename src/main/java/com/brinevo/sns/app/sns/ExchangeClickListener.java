/*
 * Starts a gift exchange for the selected gifts. The ids from buildSelectedIds go to a
 * PayItemQuery run on a new thread, and a non-cancelable loading dialog is stored on the activity
 * for the reply handler to dismiss.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.PayItemQuery;

final class ExchangeClickListener implements View.OnClickListener {
    private GiftExchangeActivity activity;
    ExchangeClickListener(GiftExchangeActivity giftexchangeactivity) {
        activity = giftexchangeactivity;
    }

    public final void onClick(View paramView) {
        String str = activity.buildSelectedIds();
        activity.loadingDialog = DialogFactory.createMessageDialog(activity, false, "兑换中...");
        new Thread(new PayItemQuery(activity.handler, str)).start();
    }
}
