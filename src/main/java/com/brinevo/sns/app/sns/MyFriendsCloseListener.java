/*
 * Dims the left icon to alpha 100 and finishes the friends activity when the close control is
 * tapped.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class MyFriendsCloseListener implements View.OnClickListener {

    private MyFriendsActivity activity;

    MyFriendsCloseListener(MyFriendsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.leftIcon.setAlpha(100);
        activity.finish();
    }

}
