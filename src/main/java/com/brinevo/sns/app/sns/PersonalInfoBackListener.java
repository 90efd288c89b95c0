/*
 * Sets the left title icon's alpha to 100 out of 255 and then finishes the personal-info detail
 * screen.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class PersonalInfoBackListener implements View.OnClickListener {
    private PersonalInfoDetailActivity person;

    PersonalInfoBackListener(PersonalInfoDetailActivity personalInfoDetailActivity) {
        this.person = personalInfoDetailActivity;
    }

    public final void onClick(View v) {
        this.person.leftIcon.setAlpha(100);
        this.person.finish();
    }
}
