/*
 * On any dialog button, starts PermitStatusRequest on a new thread; its result reaches the handler
 * held by the NoTrubSettingHandler's activity, and which is ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import alvoVan.max.request.PermitStatusRequest;

final class ThreadStartClickListener implements DialogInterface.OnClickListener {

    private NoTrubSettingHandler activity;

    ThreadStartClickListener(NoTrubSettingHandler activity) {
        this.activity = activity;

    }

    public final void onClick(DialogInterface dialog, int which) {

        new Thread(new PermitStatusRequest(this.activity.activity.handler)).start();

    }

}
