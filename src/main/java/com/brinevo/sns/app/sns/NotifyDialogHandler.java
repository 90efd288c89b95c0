/*
 * Handles messages for the notification dialog. Code 100 carries raw image bytes that become the
 * dialog icon. Codes 6240 and 8608 carry report and template request results. Each of these closes
 * the progress dialog, acts on the returned content or reports the failure, and then finishes the
 * dialog whatever the outcome. Any other message code is ignored.
 */
package com.brinevo.sns.app.sns;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;
import com.brinevo.sns.app.dialog.ToastHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request2.ReportRequest;
import alvoVan.max.request2.TemplateRequest;
import alvoVan.max.response.SaveImageTemplate;

import java.io.ByteArrayInputStream;

final class NotifyDialogHandler extends Handler {
    private NotifyDialog dialog;

    NotifyDialogHandler(NotifyDialog notifyDialog) {
        this.dialog = notifyDialog;
    }

    @Override
    public final void handleMessage(Message message) {
        byte[] bArr;
        switch (message.what) {
            case 100:
                // A null payload keeps the current icon. The bytes are decoded with
                // Drawable.createFromStream, and "temp" is only the source name passed to it.
                bArr = (byte[]) message.obj;
                if (bArr != null) {
                    this.dialog.dialogIcon.setBackgroundDrawable(Drawable.createFromStream(new ByteArrayInputStream(bArr), "temp"));
                }
                break;
            case 6240:
                // A dialog whose window is gone throws BadTokenException on dismiss. This is
                // caught and logged so the reply is still handled.
                CustomDialog customDialog = this.dialog.progressDialog;
                if (customDialog != null) {
                    try {
                        if (customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                ReportRequest reportRequest = (ReportRequest) message.obj;
                if (reportRequest.isSuccess()) {
                    // For status 19 the content is cast to SaveImageTemplate and saves its image
                    // to the application's photo save target. Any other status prepares the
                    // content against the dialog's context.
                    if (reportRequest.getContent().status == 19) {
                        ((SaveImageTemplate) reportRequest.getContent()).saveImage(this.dialog.context, MaxApplication.getInstance().getPhotoSaveTarget());
                    } else {
                        reportRequest.getContent().prepare(this.dialog.context);
                    }
                } else {
                    // A failed report shows only a toast with the result description, and the
                    // dialog still finishes below.
                    new ToastHelper(this.dialog.context, reportRequest.getResultDescription());
                }
                this.dialog.finish();
                break;
            case 8608:
                CustomDialog customDialog2 = this.dialog.progressDialog;
                if (customDialog2 != null) {
                    try {
                        if (customDialog2.isShowing()) {
                            customDialog2.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e2) {
                        e2.printStackTrace();
                    }
                }
                TemplateRequest templateRequest = (TemplateRequest) message.obj;
                if (templateRequest.isSuccess()) {
                    // A successful reply with null content is handled like a failure and shows the
                    // result description in a button dialog.
                    if (templateRequest.getContent() == null) {
                        DialogFactory.createButtonDialog(this.dialog, null, null, templateRequest.getResultDescription(), null, null, -2, -1, null);
                    } else {
                        templateRequest.getContent().prepare(this.dialog);
                    }
                } else {
                    DialogFactory.createButtonDialog(this.dialog, null, null, templateRequest.getResultDescription(), null, null, -2, -1, null);
                }
                // The dialog finishes on every outcome of the template request, just as for the
                // report request.
                this.dialog.finish();
                break;
        }
    }
}
