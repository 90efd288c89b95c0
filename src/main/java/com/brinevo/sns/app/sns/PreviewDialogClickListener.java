/*
 * Handles the preview dialog's next and confirm buttons; each starts a request on a new thread
 * whose result goes to the dialog's resultHandler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.UserListRequest;
import alvoVan.max.request2.AccountStatusRequest;

final class PreviewDialogClickListener implements View.OnClickListener {

    /*the dialog use this handler*/
    private PreviewDialog dialog;

    /**
     * Constructor
     *
     * @param dialog the dialog use this handler
     */
    PreviewDialogClickListener(PreviewDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param v the view has been clicked
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_next: {
                PreviewDialog.showLoadingView(dialog, dialog);
                // pageIndex++ sends the current page and then advances it, so each next click asks
                // for the following page.
                new Thread(new UserListRequest(dialog.resultHandler,
                        dialog.query, dialog.requestNum, dialog.pageIndex++)).start();
                break;
            }

            case R.id.dialog_sure: {
                // Confirm does nothing when nameList is empty; otherwise the loading dialog is
                // stored in the field the handler later dismisses.
                if (dialog.nameList.size() > 0) {
                    dialog.loadingDialog = DialogFactory.createMessageDialog(dialog, true, "正在获取数据...");
                    new Thread(new AccountStatusRequest(dialog.resultHandler, dialog.nameList)).start();
                }
                break;
            }

            default: {
                break;
            }
        }
    }
}
