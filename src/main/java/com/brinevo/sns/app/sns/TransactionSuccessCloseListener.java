/*
 * Dims the back image to alpha 100 and finishes the transaction-success activity when tapped.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class TransactionSuccessCloseListener implements View.OnClickListener {

    private TransactionSuccessActivity activity;

    TransactionSuccessCloseListener(TransactionSuccessActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.backImage.setAlpha(100);
        activity.finish();
    }

}
