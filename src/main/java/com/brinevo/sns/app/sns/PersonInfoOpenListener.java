/*
 * Reads the FriendInfo stored as the clicked view's tag and opens PersonalInfoDetailActivity with
 * that friend's account, distance and online status in the bundle; the cast fails unless the view
 * carries a FriendInfo tag.
 */
package com.brinevo.sns.app.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.app.tools.AccountSession;

final class PersonInfoOpenListener implements View.OnClickListener {
    private FriendGridAdapter owner;

    PersonInfoOpenListener(FriendGridAdapter owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        FriendInfo tag = (FriendInfo) v.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("accountid", tag.account);
        bundle.putString("distance", tag.distance);
        bundle.putInt("onlinestatus", tag.status);
        AccountSession.switchActivity(this.owner.context, PersonalInfoDetailActivity.class, bundle);
    }
}
