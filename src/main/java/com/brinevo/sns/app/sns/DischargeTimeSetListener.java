/*
 * Handles the end-time pick on the discharge settings screen. It formats the chosen time as
 * zero-padded HH:mm and rejects it with a toast when
 * DischargeSettingsActivity.isEarlierTime(start, end) returns false. Otherwise it writes the time
 * to the end-time field and switches the rule selection to the third item.
 */
package com.brinevo.sns.app.sns;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.dialog.ToastHelper;

final class DischargeTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private DischargeTimeClickListener owner;

    DischargeTimeSetListener(DischargeTimeClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        String timeStart = owner.activity.startTime.getText().toString();
        // Single digits are padded, so hour 9 and minute 5 give "09:05". The result is never
        // empty, so only an empty start time skips the comparison.
        String timeEnd = (hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":"
                + (minute < 10 ? "0" + minute : minute);
        if (!timeStart.equals("") && !timeEnd.equals("")) {
            // If the comparison throws, the error is only logged and the new end time is still
            // applied.
            try {
                if (!DischargeSettingsActivity.isEarlierTime(timeStart, timeEnd)) {
                    new ToastHelper(owner.activity, owner.activity
                            .getString(R.string.end_time_can_not_be_earlier_than_start_time));
                    return;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        owner.activity.endTime.setText((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":"
                + (minute < 10 ? "0" + minute : minute));
        // Picking an end time forces item 2 on. Items 0 and 1 are cleared, timeRule becomes
        // "byMySelf" and changed is set. When item 2 is already selected, nothing here changes.
        if (!((SettingsItem) owner.activity.items.get(2)).selected) {
            owner.activity.changed = true;
            owner.activity.timeRule = "byMySelf";
            ((SettingsItem) owner.activity.items.get(0)).selected = false;
            ((SettingsItem) owner.activity.items.get(0)).imageView
                    .setImageResource(R.drawable.chx_not_selected);
            ((SettingsItem) owner.activity.items.get(1)).selected = false;
            ((SettingsItem) owner.activity.items.get(1)).imageView
                    .setImageResource(R.drawable.chx_not_selected);
            ((SettingsItem) owner.activity.items.get(2)).selected = true;
            ((SettingsItem) owner.activity.items.get(2)).imageView
                    .setImageResource(R.drawable.chx_selected);
        }
    }
}
