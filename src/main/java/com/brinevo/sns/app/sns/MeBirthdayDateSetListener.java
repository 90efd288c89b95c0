/*
 * Checks a birthday picked in MeBaseInfoActivity by age and stores it. Out of range, it falls back
 * to a fixed default and shows a toast; either way the displayed birthday is refreshed.
 */
package com.brinevo.sns.app.sns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.brinevo.sns.app.dialog.ToastHelper;

import java.util.Date;

final class MeBirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	private MeBaseInfoActivity owner;

    MeBirthdayDateSetListener(MeBaseInfoActivity activity) {
        owner = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Date.getYear counts from 1900, so this is the current year minus the birth year. A birth
        // year 30 years back gives 30, which passes the 12 to 99 check.
        int age = new Date(System.currentTimeMillis()).getYear() - year + 1900;
        if (age > 11 && age < 100) {
            owner.birthYear = year;
            owner.birthMonth = month;
            owner.birthDay = dayOfMonth;
            MeBaseInfoActivity.showBirthday(owner);
            return;
        }
        // Fallback is the first day of month 0, which is January because DatePicker months are
        // zero-based.
        owner.birthYear = 1990;
        owner.birthMonth = 0;
        owner.birthDay = 1;
        new ToastHelper(owner, "年龄不能小于12岁且不能大于99岁!");
        MeBaseInfoActivity.showBirthday(owner);
    }
}
