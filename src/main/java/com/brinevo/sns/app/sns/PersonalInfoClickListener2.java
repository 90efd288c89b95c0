/*
 * Opens PersonalInfoDetailActivity; unlike the other adapter listeners, the clicked view's tag
 * holds the account id itself, not an item index, and is passed under "accountid" in a new Bundle
 * kept on the adapter.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

final class PersonalInfoClickListener2 implements View.OnClickListener {

    private FriendsTrendsAdapter activity;

    PersonalInfoClickListener2(FriendsTrendsAdapter activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.bundle = new Bundle();
        this.activity.bundle.putString("accountid", v.getTag().toString());
        AccountSession
                .switchActivity(this.activity.activity, PersonalInfoDetailActivity.class, this.activity.bundle);

    }
}
