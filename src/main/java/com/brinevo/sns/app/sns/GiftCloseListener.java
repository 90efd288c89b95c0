/*
 * Finishes the gift activity on click, with no other cleanup here.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class GiftCloseListener implements View.OnClickListener {

    private GiftActvitiy activity;

    GiftCloseListener(GiftActvitiy activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.finish();
    }

}
