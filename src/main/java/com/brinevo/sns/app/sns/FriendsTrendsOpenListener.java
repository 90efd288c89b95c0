/*
 * Opens FriendsNewTrendsActivity with action 3 and the account id and nickname taken from the
 * static userInfo of PersonalInfoDetailActivity.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

final class FriendsTrendsOpenListener implements View.OnClickListener {
    private PersonalInfoDetailActivity activity;

    FriendsTrendsOpenListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 3);
        // userInfo is static, so it must already hold the shown user's data when the click
        // arrives.
        bundle.putString("accountid", PersonalInfoDetailActivity.userInfo.accountId);
        bundle.putString("nickname", PersonalInfoDetailActivity.userInfo.nickname);
        AccountSession.switchActivity(this.activity, FriendsNewTrendsActivity.class, bundle);
    }
}
