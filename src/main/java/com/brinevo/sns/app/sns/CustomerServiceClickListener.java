/*
 * Opens the shared friends-list screen with the activity's customer-service list. The list goes in
 * the Serializable "datalist" extra with a "title" string, the same way the fan and friend
 * listeners open that screen.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

import java.io.Serializable;

final class CustomerServiceClickListener implements View.OnClickListener {

    private RelationshipActivity activity;

    CustomerServiceClickListener(RelationshipActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        // The cast throws at click time if the list's runtime type is not Serializable.
        bundle.putSerializable("datalist", (Serializable) activity.serversList);
        bundle.putString("title", "我的客服");
        AccountSession.switchActivity(activity, MyFriendsActivity.class, bundle);
    }

}
