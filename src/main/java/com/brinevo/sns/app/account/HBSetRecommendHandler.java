/*
 * Handles the result messages for setting a recommender on the screen's handler thread. Each case
 * first dismisses the activity's shared progress or result dialog, then decides what comes next.
 * Message 5168 carries the finished RecommendRequest and replaces that dialog with a one-button
 * dialog showing the server's description. That dialog is given activity.handler and a code of 100
 * or 101, which line up with the cases below for closing the screen or just closing the dialog.
 */
package com.brinevo.sns.app.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager.BadTokenException;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.RecommendRequest;

final class HBSetRecommendHandler extends Handler {

    private HBSetRecommendApp activity;

    HBSetRecommendHandler(HBSetRecommendApp activity) {
        this.activity = activity;
    }


    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                // The activity's dialog is dismissed before a new dialog replaces it, so the
                // progress dialog opened on submit does not stay on screen.
                case 5168:
                    if (activity.dialog != null) try {
                        if (activity.dialog.isShowing()) activity.dialog.dismiss();
                    } catch (BadTokenException bte) {
                        bte.printStackTrace();
                    }
                    RecommendRequest request = (RecommendRequest) message.obj;
                    // An arg1 of 0 selects code 100, the code whose case finishes the activity;
                    // any other arg1 selects 101, which only dismisses the dialog so the user can
                    // try again.
                    if (message.arg1 == 0) {
                        activity.dialog = DialogFactory.createButtonDialog(activity.context, activity.handler, null, request.getResultDescription(), null, null, 100, -1, null);
                    } else {
                        activity.dialog = DialogFactory.createButtonDialog(activity.context, activity.handler, null, request.getResultDescription(),null, null, 101, -1, null);
                    }
                    break;
                case 101:
                    if (activity.dialog != null) try {
                        if (activity.dialog.isShowing()) activity.dialog.dismiss();
                    } catch (BadTokenException bte) {
                        bte.printStackTrace();
                    }
                    break;
                // Success path: the dialog is closed before finish so it is not left attached to a
                // closing window.
                case 100:
                    /** 设置成功  finish 当前 Activity */
                    if (activity.dialog != null) try {
                        if (activity.dialog.isShowing()) activity.dialog.dismiss();
                    } catch (BadTokenException bte) {
                        bte.printStackTrace();
                    }
                    activity.finish();
                    break;
            }
        } catch (Exception e) {
            // If anything above throws, for example a failed cast of message.obj, the dialog is
            // still dismissed so the screen is not stuck behind it.
            if (activity.dialog != null) try {
                if (activity.dialog.isShowing()) activity.dialog.dismiss();
            } catch (BadTokenException bte) {
                bte.printStackTrace();
            }
            e.printStackTrace();
        }
    }
}
