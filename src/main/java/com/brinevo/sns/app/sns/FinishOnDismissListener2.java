/*
 * When its dialog is dismissed while the activity's dataLoading flag is still set, finishes the
 * activity; after loading has ended, a dismiss leaves the screen open.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class FinishOnDismissListener2 implements DialogInterface.OnDismissListener {
    private PersonalInfoDetailActivity activity;

    FinishOnDismissListener2(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog) {
        if (this.activity.dataLoading) {
            this.activity.finish();
        }
    }
}
