/*
 * Back action for the gift exchange screen: it finds the title's left icon, dims it to 100 of 255
 * alpha as feedback, then finishes.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.app.R;

final class InnerTitleBackListener implements View.OnClickListener {
    private GiftExchangeActivity activity;
    InnerTitleBackListener(GiftExchangeActivity giftexchangeactivity) {
        activity = giftexchangeactivity;
    }

    public final void onClick(View paramView) {
        ((ImageView)activity.findViewById(R.id.me_innertitle_ivLeft)).setAlpha(100);
        activity.finish();
    }
}
