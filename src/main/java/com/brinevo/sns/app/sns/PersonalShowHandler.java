/*
 * Handles the result of an IpHintRequest posted as message 4608. It dismisses the activity's
 * progress dialog, shows the request's result description as a toast, and closes the settings
 * screen. Any other message code is ignored.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import alvoVan.max.request.IpHintRequest;

final class PersonalShowHandler extends Handler {
    private PersonalShowSettingActivity activity;

    PersonalShowHandler(PersonalShowSettingActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        CustomDialog customDialog;
        IpHintRequest ipHintRequest;
        super.handleMessage(msg);
        customDialog = null;
        switch (msg.what) {
            case 4608:
                customDialog = this.activity.progressDialog;
                // The dialog may be null, and dismissing over an invalid window token throws
                // BadTokenException, which is logged rather than rethrown.
                if (customDialog != null) {
                    try {
                        if (customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                ipHintRequest = (IpHintRequest) msg.obj;
                // Success and failure take the same path, toast then finish; the "" + prefix turns
                // a null description into the text "null" instead of passing null.
                if (ipHintRequest.isSuccess()) {
                    new ToastHelper(this.activity, "" + ipHintRequest.getResultDescription());
                    this.activity.finish();
                    return;
                } else {
                    new ToastHelper(this.activity, "" + ipHintRequest.getResultDescription());
                    this.activity.finish();
                    return;
                }
            default:
                return;
        }
    }
}
