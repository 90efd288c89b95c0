/*
 * Positive button of the alert shown after a failed permit-time fetch. It starts fresh permit-time
 * and permit-status requests on two new threads, both reporting to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.PermitTimeRequest;

final class RetryFetchListener implements DialogInterface.OnClickListener {
    private DischargeSettingsHandler handler;

    RetryFetchListener(DischargeSettingsHandler handler) {
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new PermitTimeRequest(this.handler.activity.handler)).start();
        new Thread(new PermitStatusRequest(this.handler.activity.handler)).start();
    }
}
