/*
 * Receives replies from background requests for the cash-out screen and updates the activity on
 * the handler's thread. Code 5984 carries a balance request: on success the free gold is stored
 * and shown, otherwise an empty balance is shown. Code 8640 carries a bank card list request: the
 * loading dialog closes, then the cards open the history dialog, or a failure shows the result
 * description. Other codes are ignored.
 */
package com.brinevo.sns.app.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.app.common.CustomDialog;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request2.BalanceRequest;
import alvoVan.max.request2.BankCardListRequest;

final class GetCashHandler extends Handler {
    private GetCashActivity activity;

    GetCashHandler(GetCashActivity getCashActivity) {
        this.activity = getCashActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // The balance branch leaves loadingDialog untouched, and only the card list branch
            // dismisses it.
            case 5984:
                BalanceRequest dataRequest = (BalanceRequest) msg.obj;
                if (dataRequest.isSuccess()) {
                    this.activity.balance = dataRequest.getFreeGold();
                    GetCashActivity.showBalance(this.activity, dataRequest.getFreeGold());
                    return;
                }
                GetCashActivity.showBalance(this.activity, "");
                break;
            case 8640:
                CustomDialog customDialog = this.activity.loadingDialog;
                if (customDialog != null) {
                    // A dialog whose window is gone throws BadTokenException on dismiss. The error
                    // is logged and the card reply is still processed.
                    try {
                        if (customDialog.isShowing()) {
                            customDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
                BankCardListRequest bankCardListRequest = (BankCardListRequest) msg.obj;
                if (bankCardListRequest.isSuccess()) {
                    // cashRecords is assigned before showHistoryDialog is called, and on failure
                    // it keeps its previous value.
                    this.activity.cashRecords = bankCardListRequest.getCards();
                    this.activity.showHistoryDialog();
                    return;
                }
                DialogFactory.createButtonDialog(this.activity, null, null, bankCardListRequest.getResultDescription(), null, null, -2, -1, null);
            default:
        }
    }
}
