/*
 * Receives request results posted back as messages and turns them into UI for the buy gold screen.
 * Each handled case first dismisses the app's progress dialog. It then casts msg.obj to the
 * request type that matches msg.what, and either launches the content the request returned or
 * shows its result description in a button dialog. The dialog and context are read from the app
 * when the message arrives, so app.dialog must hold the dialog shown for the pending request.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request2.SessionRequest;
import alvoVan.max.request2.TemplateRequest;

final class BuyGoldHandler extends Handler {

    /*the activity use this handler*/
    private BuyGoldApp app;

    /**
     * Constructor
     *
     * @param app the app use this handler
     */
    BuyGoldHandler(BuyGoldApp app) {
        this.app = app;
    }

    /**
     * @param msg message handled
     */
    public final void handleMessage(Message msg) {
        // Codes other than 6208 and 6224 are ignored.
        switch (msg.what) {
            case 6208: {
                CustomDialog pd = app.dialog;
                // Dismissal is guarded because the dialog may already be gone or its window no
                // longer valid; a BadTokenException is only logged, so the result is still
                // handled.
                try {
                    if ((pd != null) && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

                TemplateRequest or = (TemplateRequest) msg.obj;
                // Success with content launches that content; success without content and failure
                // both fall back to showing the result description.
                if (or.isSuccess()) {
                    if (or.getContent() == null) {
                        String rstInfo = or.getResultDescription();
                        DialogFactory.createButtonDialog(app.context, null,
                                null, rstInfo, null, null, -2, -1,null);
                    } else {
                        or.getContent().launch(app.context);
                    }
                } else {
                    String rstInfo = or.getResultDescription();
                    DialogFactory.createButtonDialog(app.context, null,
                            null, rstInfo,null, null, -2, -1, null);
                }
                break;
            }
            case 6224: {
                CustomDialog pd = app.dialog;
                try {
                    if ((pd != null) && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }

                SessionRequest lr = (SessionRequest) msg.obj;
                // Unlike 6208, a successful session result without content shows nothing at all.
                if (lr.isSuccess()) {
                    if (lr.getContent() != null) {
                        lr.getContent().launch(app.context);
                    }
                } else {
                    String rstInfo = lr.getResultDescription();
                    DialogFactory.createButtonDialog(app.context,null,
                            null, rstInfo,null, null, -2, -1,null);
                }
                break;
            }
        }
    }
}
