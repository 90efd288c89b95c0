/*
 * Dialog button listener that finishes PersonalInfoDetailActivity whichever button it is attached
 * to; the button index is ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    private PersonalInfoDetailActivity activity;

    FinishDialogClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
