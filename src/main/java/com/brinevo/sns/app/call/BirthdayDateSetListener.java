/*
 * Accepts a picked birthday only if the user turns at least 18 by year, storing it on PersonalInfo
 * and refreshing its text; otherwise only a toast is shown.
 */
package com.brinevo.sns.app.call;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.brinevo.sns.app.dialog.ToastHelper;

import java.util.Date;

final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

	BirthdayDateSetListener(final PersonalInfo info) {
		this.personalInfo = info;
	}

	@Override
	public final void onDateSet(final DatePicker picker, final int selectedYear,
			final int selectedMonth, final int selectedDay) {
		final Date date = new Date(System.currentTimeMillis());
		// getYear() counts from 1900, so adding 1900 back gives the current year minus the birth
		// year; months and days are not compared, and the picker's zero-based month is stored as
		// is.
		final int year = date.getYear() - selectedYear;
		if (year + 1900 >= 18) {
			this.personalInfo.birthYear = selectedYear;
			this.personalInfo.birthMonth = selectedMonth;
			this.personalInfo.birthDay = selectedDay;
			PersonalInfo.updateBirthdayText(this.personalInfo);// 更新显示生日
		} else {

			new ToastHelper(this.personalInfo, "年龄不能小于18岁!");
		}
	}

	private PersonalInfo personalInfo;
}
