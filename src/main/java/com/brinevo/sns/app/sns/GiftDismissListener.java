/*
 * When the gift dialog is dismissed, finishes the activity only while its loading flag is true;
 * otherwise the activity stays open.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class GiftDismissListener implements DialogInterface.OnDismissListener {

    private GiftActvitiy activity;

    GiftDismissListener(GiftActvitiy activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface arg0) {
        if (activity.loading) {
            activity.finish();
        }
    }

}
