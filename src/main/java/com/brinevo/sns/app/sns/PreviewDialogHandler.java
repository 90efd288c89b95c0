/*
 * Applies results posted back to the preview dialog by image callbacks and request threads. Code 2
 * redraws a view whose image was just set, 6624 completes an account status request, and 5920
 * delivers a page of users to show. Other codes are ignored.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.dialog.ToastHelper;
import com.brinevo.sns.app.im.ChatMessageUtils;
import alvoVan.max.request.UserListRequest;
import alvoVan.max.request2.AccountStatusRequest;

import java.util.List;

/**
 * Handler used to handle the result message request by a new thread.
 */
final class PreviewDialogHandler extends Handler {
    /*the dialog use this handler*/
    private PreviewDialog dialog;

    /**
     * Constructor
     *
     * @param dialog the dialog use this handler
     */
    PreviewDialogHandler(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param msg message posted by a request thread
     */
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2: {
                View v = (View) msg.obj;
                // ImageTagLoadListener has already set the drawable; postInvalidate asks the
                // layout to redraw with it.
                v.postInvalidate();
                break;
            }

            case 6624: {
                // Closes the dialog opened by the confirm click; a BadTokenException from a window
                // that is no longer valid is only logged.
                CustomDialog pd = dialog.loadingDialog;
                try {
                    if ((pd != null) && (pd.isShowing())) {
                        pd.dismiss();
                    }
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                AccountStatusRequest lr = (AccountStatusRequest) msg.obj;
                if (lr.isSuccess()) {
                    try {
                        // requestNum must parse as a decimal int, or a NumberFormatException
                        // escapes here; the same value is the count shown in the toast.
                        ChatMessageUtils.sendWinkToSelf(dialog, Integer.parseInt(dialog.requestNum));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    new ToastHelper(dialog, "您洒落了" + dialog.requestNum + "个流星，获取超多关注。");
                    dialog.finish();
                } else {
                    // A failure that arrives while the dialog is finishing shows no toast; the
                    // text comes from the error message for the result code.
                    if (!dialog.isFinishing()) {
                        String info = lr.getErrorMessage(lr.getResultCode());
                        new ToastHelper(dialog, "操作失败，" + info);
                    }
                }
                break;
            }

            // 获取用户列表
            case 5920: {
                UserListRequest lr = (UserListRequest) msg.obj;
                if (lr.isSuccess()) {
                    // Only session type 1 results are displayed; other types and failed requests
                    // are dropped without feedback.
                    if (lr.getSessionType() == 1) {
                        List users = lr.getUsers();
                        PreviewDialog.showUserList(dialog, dialog, users);
                    }
                }
                break;
            }
        }
    }
}
