/*
 * Forwards any click on its view to DischargeSettingsActivity.saveAndExit and holds no state of
 * its own.
 */
package com.brinevo.sns.app.sns;

import android.view.View;

final class DischargeSettingsClickListener implements View.OnClickListener {
    private DischargeSettingsActivity activity;

    DischargeSettingsClickListener(DischargeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.saveAndExit();
    }
}
