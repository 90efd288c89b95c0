/*
 * A dialog button listener that finishes its GiftHandler's activity; it ignores the button index,
 * so any button it is set on closes the screen.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
    private GiftHandler owner;

    FinishDialogListener(GiftHandler giftHandler) {
        owner = giftHandler;
    }

    public final void onClick(DialogInterface paramDialogInterface,
            int paramInt) {
        owner.activity.finish();
    }
}
