/*
 * Dialog button listener that dismisses the dialog and then finishes the registration activity,
 * leaving the screen.
 */
package com.brinevo.sns.app.account;

import android.content.DialogInterface;

final class RegisterExitListener implements DialogInterface.OnClickListener {

    private RegisterApp activity;

    RegisterExitListener(RegisterApp activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

}
