/*
 * Opens the profile detail screen for a tapped row of the add-friends list. The row's account id
 * is passed under the "accountid" extra.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class AddFriendsItemClickListener implements AdapterView.OnItemClickListener {

    private AddFriendsActivity activity;

    AddFriendsItemClickListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        // 查看个人详情
        Intent iintent = new Intent(activity, PersonalInfoDetailActivity.class);
        Bundle bbundle = new Bundle();
        // The row is looked up through the list view's adapter, so arg2 is the clicked position as
        // the list counts it. An item that is not a VCard makes the cast throw.
        VCard friend = (VCard)activity.friendList.getAdapter().getItem(arg2);
        bbundle.putString("accountid", friend.accountId);
        iintent.putExtras(bbundle);
        activity.startActivity(iintent);
    }

}
