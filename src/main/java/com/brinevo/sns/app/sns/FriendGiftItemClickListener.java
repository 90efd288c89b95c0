/*
 * Starts a gift-send lookup for the tapped friend. The row position and account id are kept on the
 * activity, a wait dialog is shown, and a PayPlanDetailRequest runs on a new thread that replies
 * to the activity's handler.
 */
package com.brinevo.sns.app.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.app.common.DialogFactory;

import alvoVan.max.request2.PayPlanDetailRequest;

final class FriendGiftItemClickListener implements AdapterView.OnItemClickListener {

    private MyFriendsActivity activity;

    FriendGiftItemClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // removeIndex and extraTag are stored before the request so they are in place when the
        // reply arrives; MyFriendsHandler builds the chat address from extraTag.
        activity.removeIndex = arg2;
        VCard friend = (VCard) activity.listView.getAdapter().getItem(arg2);
        activity.extraTag = friend.accountId;

        // "accountid:100000000|giftid:10000"
        String args = "accountid:" + activity.extraTag + "|giftid:" + activity.giftBean.id;
        activity.waitDialog = DialogFactory.createMessageDialog(activity, false, "正在获取数据...");
        new Thread(new PayPlanDetailRequest(activity.handler, args)).start();
    }

}
