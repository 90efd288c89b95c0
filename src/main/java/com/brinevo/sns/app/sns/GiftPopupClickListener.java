/*
 * Handles the two buttons of the gift popup, with behaviour split by the activity's sendMode flag.
 * In send mode, OK closes the popup and requests the pay-plan detail for sending the chosen gift
 * to the activity's account, while cancel only closes it. Otherwise, OK starts a VcardListRequest2
 * with argument 1 without closing the popup. Cancel closes it and requests the pay-plan status for
 * one unit of the gift. Each request runs on its own thread, replies through dataHandler, and has
 * a loading dialog shown meanwhile.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request.VcardListRequest2;
import alvoVan.max.request2.PayPlanDetailRequest;
import alvoVan.max.request2.PayPlanStatusRequest;

final class GiftPopupClickListener implements View.OnClickListener {

    private GiftActvitiy activity;

    GiftPopupClickListener(GiftActvitiy activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.gift_popup_btn_ok:

            if (activity.sendMode) {
                activity.giftDialog.dismiss();
                String giftKey = activity.giftInfo.key;
                // For example, accountId 42 and gift key 7 give "accountid:42|giftid:7".
                String giftArgs = "accountid:" + activity.accountId + "|giftid:" + giftKey;
                activity.loadingDialog = DialogFactory.createMessageDialog(activity, false, "正在获取数据...");
                new Thread(new PayPlanDetailRequest(activity.dataHandler, giftArgs)).start();
            } else {
                activity.loadingDialog = DialogFactory.createMessageDialog(activity, true, "正在获取数据...");
                new Thread(new VcardListRequest2(activity.dataHandler, 1)).start();
            }
            break;
        case R.id.gift_popup_btn_cancle:
            activity.giftDialog.dismiss();
            if (!activity.sendMode) {
                String giftKey = activity.giftInfo.key;
                // The count is fixed at 1; for example, key 7 gives "giftid:7|count:1".
                String giftArgs = "giftid:" + giftKey + "|count:1";
                activity.loadingDialog = DialogFactory.createMessageDialog(
						activity, false, "正在获取数据...");
				new Thread(new PayPlanStatusRequest(activity.dataHandler, giftArgs))
						.start();
            }
            break;
        }
    }

}
