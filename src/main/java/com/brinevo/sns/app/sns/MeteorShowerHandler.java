/*
 * Handles the meteor-shower info reply on the main thread; message 6272 carries a
 * MeteorInfoRequest. The loading dialog is closed first. On success, the gold text is formatted
 * into the content label and the max unit is passed to the app. On failure, an error toast appears
 * unless the app is finishing. Other message codes are ignored.
 */
package com.brinevo.sns.app.sns;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.CustomDialog;

import alvoVan.max.request2.MeteorInfoRequest;

final class MeteorShowerHandler extends Handler {

    private SnsMeteorShowerApp app;

    MeteorShowerHandler(SnsMeteorShowerApp app) {
        this.app = app;
    }

    public final void handleMessage(Message msg) {
        CustomDialog dialog = null;
        switch (msg.what) {
            case 6272:// 流星信息
                dialog = app.loadingDialog;
                // Dismisses only a dialog that exists and is still showing. A BadTokenException
                // from a window that is already gone is printed, and the reply is still handled.
                if(dialog != null){
                    try{
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }catch(WindowManager.BadTokenException e){
                        e.printStackTrace();
                    }

                }
                MeteorInfoRequest meteorInfoRequest = (MeteorInfoRequest)msg.obj;
                if(meteorInfoRequest.isSuccess()){
                    // On success getGold() yields the text inserted into the content3 format
                    // string.
                    String s = meteorInfoRequest.getGold();
                    int unit = meteorInfoRequest.getMaxUnit();
                    Resources res = app.getResources();
                    String content3 = String.format(res.getString(R.string.meteor_shower_content3_text), s);
                    app.contentText.setText(content3);
                    // The label is set before updateMaxUnit, so both reflect the same reply.
                    app.updateMaxUnit(unit);
                }else{
                    // No toast is shown for a screen that is closing; the error text comes from
                    // the request's own result code.
                    if(!app.isFinishing()){
                        new com.brinevo.sns.app.dialog.ToastHelper(app, meteorInfoRequest.getErrorMessage(meteorInfoRequest.getResultCode()));
                    }
                }
                break;
        }
    }

}
