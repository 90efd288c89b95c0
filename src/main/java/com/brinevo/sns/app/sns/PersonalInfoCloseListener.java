/*
 * Takes the same steps as the back listener for this screen: the left icon's alpha drops to 100 of
 * 255, then the activity finishes.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class PersonalInfoCloseListener implements View.OnClickListener {
    private PersonalInfoDetailActivity activity;

    PersonalInfoCloseListener(PersonalInfoDetailActivity personalInfoDetailActivity) {
        this.activity = personalInfoDetailActivity;
    }

    public final void onClick(View v) {
        this.activity.leftIcon.setAlpha(100);
        this.activity.finish();
    }
}
