/*
 * Closes the recommender-setting screen when the click listener it was given is tapped, by calling
 * finish on the activity.
 */
package com.brinevo.sns.app.account;

import android.view.View;

final class HBSetRecommendFinishListener implements View.OnClickListener {

    private HBSetRecommendApp activity;

    HBSetRecommendFinishListener(HBSetRecommendApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }

}
