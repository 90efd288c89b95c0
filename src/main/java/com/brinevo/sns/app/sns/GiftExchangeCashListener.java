/*
 * Switches from the gift-exchange success screen to GetCashActivity with no extras, then finishes
 * the success screen so back navigation skips it.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

final class GiftExchangeCashListener implements View.OnClickListener {
    private giftExchangeSuccessActivity activity;

    GiftExchangeCashListener(giftExchangeSuccessActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        AccountSession.switchActivity(activity, GetCashActivity.class, null);
        this.activity.finish();
    }
}
