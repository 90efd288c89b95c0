/*
 * Applies a time chosen in a picker as the settings activity's start time. The hour and minute are
 * zero-padded into HH:mm and checked against the end time text. The text is then written to the
 * start time view. If the third option in items is not selected yet, the three options are
 * switched so only it is checked, the time rule becomes "byMySelf" and the activity is marked
 * changed.
 */
package com.brinevo.sns.app.sns;

import android.app.TimePickerDialog;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brinevo.sns.app.R;
import com.brinevo.sns.app.dialog.ToastHelper;

final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    private TimePickerClickListener settings;

    TimeSetListener(TimePickerClickListener timePickerClickListener) {
        this.settings = timePickerClickListener;
    }

    @Override
    public final void onTimeSet(TimePicker timePicker, int i, int i2) {
        String stringBuilder;
        // Each part gets a leading zero below 10, so 9 and 5 give "09:05" and 14 and 30 give
        // "14:30".
        String str = new StringBuilder().append(i < 10 ? "0" : "").append(i).toString() + ":" + new StringBuilder().append(i2 < 10 ? "0" : "").append(i2).toString();
        String charSequence = this.settings.activity.endTime.getText().toString();
        // The built string always contains a colon, so only an empty end time text skips the
        // comparison.
        Object obj = (str.equals("") || charSequence.equals("")) ? 1 : null;
        if (obj == null) {
            try {
                // If isEarlierTime returns false, a toast rejects the time and nothing changes. If
                // it throws, the error is logged and the time is accepted.
                if (!DischargeSettingsActivity.isEarlierTime(str, charSequence)) {
                    new ToastHelper(this.settings.activity, "开始时间不能晚于结束时间");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextView startTimeView = this.settings.activity.startTime;
        // The same padded HH:mm text is built again here for the start time view.
        StringBuilder stringBuilder2 = new StringBuilder();
        if (i < 10) {
            stringBuilder = "0";
        } else {
            stringBuilder = "";
        }
        stringBuilder2 = stringBuilder2.append(stringBuilder).append(i).append(":");
        if (i2 < 10) {
            stringBuilder = "0";
        } else {
            stringBuilder = "";
        }
        startTimeView.setText(stringBuilder2.append(stringBuilder).append(i2).toString());
        // Items 0, 1 and 2 act as one choice, so items must hold at least three entries. When item
        // 2 is already selected, only the start time text changes.
        if (!((SettingsItem) this.settings.activity.items.get(2)).selected) {
            this.settings.activity.changed = true;
            this.settings.activity.timeRule = "byMySelf";
            ((SettingsItem) this.settings.activity.items.get(0)).selected = false;
            ((SettingsItem) this.settings.activity.items.get(0)).imageView.setImageResource(R.drawable.chx_not_selected);
            ((SettingsItem) this.settings.activity.items.get(1)).selected = false;
            ((SettingsItem) this.settings.activity.items.get(1)).imageView.setImageResource(R.drawable.chx_not_selected);
            ((SettingsItem) this.settings.activity.items.get(2)).selected = true;
            ((SettingsItem) this.settings.activity.items.get(2)).imageView.setImageResource(R.drawable.chx_selected);
        }
    }
}
