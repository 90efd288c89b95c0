/*
 * Retry action for gift data: it runs a GiftCatalogTask for the activity's giftId on a new thread
 * that reports to dataHandler, then sets the loading flag and shows a cancelable loading dialog.
 */
package com.brinevo.sns.app.sns;

import android.content.DialogInterface;

import com.brinevo.sns.app.common.DialogFactory;
import alvoVan.max.request.GiftCatalogTask;

final class RetryDialogListener implements DialogInterface.OnClickListener {
    private GiftHandler owner;

    RetryDialogListener(GiftHandler giftHandler) {
        owner = giftHandler;
    }

    public final void onClick(DialogInterface paramDialogInterface,
            int paramInt) {
        // The dialog button index is ignored, so any button using this listener retries.
        Thread localThread = new Thread(new GiftCatalogTask(owner.activity.dataHandler,
                true, owner.activity.giftId));
        localThread.start();
        owner.activity.loading = true;
        owner.activity.loadingDialog = DialogFactory.createMessageDialog(
                owner.activity, true, "正在获取数据...");
    }
}
