/*
 * Checks a birthday picked in the profile dialog. It either stores the date on the activity or
 * resets it to the default, and refreshes the date display in both cases.
 */
package com.brinevo.sns.app.sns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.brinevo.sns.app.dialog.ToastHelper;

import java.util.Date;

/**
 * 完善个人信息界面日期选择事件监听器
 */
final class MeFullfill2DateSetListener implements DatePickerDialog.OnDateSetListener {
	
	private MeFullfill2Activity activity;
	
	MeFullfill2DateSetListener(MeFullfill2Activity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		
		// Date.getYear returns the year minus 1900, so adding 1900 back gives current year minus
		// picked year. Only a difference of 12 to 99 passes: a year 20 back gives 20 and passes,
		// while 11 or 100 fail. Month and day are not considered.
		if ((new Date(System.currentTimeMillis())).getYear() - year + 1900 > 11
				&& (new Date(System.currentTimeMillis())).getYear() - year + 1900 < 100) {
			
			activity.birthYear = year;
			
			activity.birthMonth = monthOfYear;
			
			activity.birthDay = dayOfMonth;
			
			MeFullfill2Activity.updateDateDisplay(activity);
			
		} else {
			
			// 提示年龄应在12-99岁之间
			
			new ToastHelper(activity, "年龄不能小于12岁且不能大于99岁!");
			
			activity.birthYear = 1990;
			
			// monthOfYear is zero-based as DatePicker delivers it, so 0 here is January.
			activity.birthMonth = 0;
			
			activity.birthDay = 1;
			
			MeFullfill2Activity.updateDateDisplay(activity);
			
		}
		
	}
	
}
