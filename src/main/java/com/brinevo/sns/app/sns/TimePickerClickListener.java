/*
 * Opens a 24-hour TimePickerDialog that starts at the hour and minute held in the activity's
 * calendar; the chosen time goes to a TimeSetListener built around this listener.
 */
package com.brinevo.sns.app.sns;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class TimePickerClickListener implements View.OnClickListener {
    final DischargeSettingsActivity activity;

    TimePickerClickListener(DischargeSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        new TimePickerDialog(activity, new TimeSetListener(this), activity.calendar.get(Calendar.HOUR_OF_DAY), activity.calendar.get(Calendar.MINUTE), true).show();
    }
}
