/*
 * Opens the friends-list screen with the activity's friend list as the Serializable "datalist"
 * extra and a friends title. A list whose runtime type is not serializable makes the cast throw.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

final class FriendListClickListener implements View.OnClickListener {

    private RelationshipActivity activity;

    FriendListClickListener(RelationshipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("datalist", (Serializable) activity.friendsList);
        bundle.putString("title", "我的好友");
        AccountSession.switchActivity(activity, MyFriendsActivity.class, bundle);
    }

}
