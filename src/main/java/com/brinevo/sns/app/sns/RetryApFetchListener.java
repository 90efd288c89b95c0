/*
 * Positive button of the alert shown after a failed permit-status fetch. It restarts both the
 * permit-time and permit-status requests, each on its own thread, with the activity's handler as
 * target.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.PermitTimeRequest;

final class RetryApFetchListener implements DialogInterface.OnClickListener {
    private DischargeSettingsHandler handler;

    RetryApFetchListener(DischargeSettingsHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new PermitTimeRequest(this.handler.activity.handler)).start();
        new Thread(new PermitStatusRequest(this.handler.activity.handler)).start();
    }
}
