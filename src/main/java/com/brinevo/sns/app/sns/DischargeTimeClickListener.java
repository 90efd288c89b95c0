/*
 * Opens a 24-hour time picker preset to the hour and minute of the activity's calendar. The chosen
 * time is handed to a DischargeTimeSetListener built from this listener.
 */
package com.brinevo.sns.app.sns;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

/**
 * 时间点击监听器
 */
final class DischargeTimeClickListener implements View.OnClickListener {

	final DischargeSettingsActivity activity;

	DischargeTimeClickListener(DischargeSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new TimePickerDialog(activity, new DischargeTimeSetListener(this),
				activity.calendar.get(Calendar.HOUR_OF_DAY),
				activity.calendar.get(Calendar.MINUTE), true).show();
	}
}
