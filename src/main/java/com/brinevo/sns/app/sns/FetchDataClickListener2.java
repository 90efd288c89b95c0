/*
 * Dialog button handler that starts a profile request for the current account ("accountid:" plus
 * the account) on a new thread. The reply goes to the activity's handler. It then marks the
 * activity's data as loaded and shows a loading message dialog.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.db.config.AppConfig;
import alvoVan.max.request2.ProfileRequest3;

final class FetchDataClickListener2 implements DialogInterface.OnClickListener {
    private ProfileHandler host;

    FetchDataClickListener2(ProfileHandler host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new ProfileRequest3(this.host.activity.handler, "accountid:" + AppConfig.getAccount())).start();
        this.host.activity.dataLoaded = true;
        this.host.activity.loadingDialog = DialogFactory.createMessageDialog(this.host.activity, true, "正在获取数据...");
    }
}
