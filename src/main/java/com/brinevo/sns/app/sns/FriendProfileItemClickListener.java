/*
 * Opens the tapped friend's profile detail with request code 2, passing the row's account id as
 * "accountid". The row position is recorded in removeIndex first.
 */
package com.brinevo.sns.app.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class FriendProfileItemClickListener implements AdapterView.OnItemClickListener {

    private MyFriendsActivity activity;

    FriendProfileItemClickListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
            long arg3) {
        activity.removeIndex = arg2;
        Intent intent = new Intent(activity, PersonalInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        VCard friend = (VCard) activity.listView.getAdapter().getItem(arg2);
        bundle.putString("accountid", friend.accountId);
        intent.putExtras(bundle);
        // Request code 2 identifies this launch when the profile screen's result comes back to the
        // activity's onActivityResult.
        activity.startActivityForResult(intent, 2);
    }

}
