/*
 * Negative button of the retry alert shown when the permit-status fetch fails; it reaches the
 * activity through the DischargeSettingsHandler it is built with.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

final class CancelApFetchListener implements DialogInterface.OnClickListener {
    private DischargeSettingsHandler handler;

    CancelApFetchListener(DischargeSettingsHandler handler) {
        this.handler = handler;
    }

    /**
     * Giving up on the fetch closes the screen.
     */
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.activity.finish();
    }
}
