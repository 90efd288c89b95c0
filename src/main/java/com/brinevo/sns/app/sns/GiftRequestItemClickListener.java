/*
 * For the tapped friend, records the row and account id on the activity and shows a wait dialog.
 * It then sends a PayPlanRequest for one unit of the activity's current gift on a background
 * thread, with replies going to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request2.PayPlanRequest;

final class GiftRequestItemClickListener implements AdapterView.OnItemClickListener {

    private MyFriendsActivity activity;

    GiftRequestItemClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        activity.removeIndex = arg2;
        VCard friend = (VCard) activity.listView.getAdapter().getItem(arg2);
        activity.extraTag = friend.accountId;

        // "accountid:100000000|giftid:10000|count:1"
        String args = "accountid:" + friend.accountId + "|giftid:" + activity.giftBean.id + "|count:1";
        activity.waitDialog = DialogFactory.createMessageDialog(activity, false, "正在获取数据...");
        new Thread(new PayPlanRequest(activity.handler, args)).start();
    }

}
