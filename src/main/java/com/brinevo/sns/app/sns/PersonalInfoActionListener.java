/*
 * Forwards every click on its view to the activity's a() method and holds only the activity
 * reference.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class PersonalInfoActionListener implements View.OnClickListener {
    private PersonalInfoDetailActivity activity;

    PersonalInfoActionListener(PersonalInfoDetailActivity personalInfoDetailActivity) {
        this.activity = personalInfoDetailActivity;
    }

    public final void onClick(View v) {
        this.activity.a();
    }
}
