/*
 * Sets the back icon's alpha to 100 out of 255, then closes the gift-exchange success screen.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class GiftExchangeCloseListener implements View.OnClickListener {
    private giftExchangeSuccessActivity activity;

    GiftExchangeCloseListener(giftExchangeSuccessActivity giftExchangeSuccessActivity) {
        this.activity = giftExchangeSuccessActivity;
    }

    public final void onClick(View v) {
        this.activity.backIcon.setAlpha(100);
        this.activity.finish();
    }
}
