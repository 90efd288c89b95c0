/*
 * Maps a birth month and day to a zodiac name from the horolist string-array resource, and turns a
 * birth year into an age string. The month branch picks a position from 1 to 12. From its cutoff
 * day on (21 for January to June, 23 for July to December) a month gets its own number, and
 * earlier days get the previous month's number, with early January wrapping to 12.
 */
package com.brinevo.sns.app.common;

import android.content.Context;

import com.brinevo.sns.app.R;

import java.util.Calendar;

/**
 * 星座计算辅助类
 */
public final class ZodiacHelper {
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            <code>Context</code>
	 */
	public ZodiacHelper(Context context) {
		this.context = context;
	}

	/**
	 * 根据出生月、日计算星座
	 * 
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @return 星座
	 */
	public final String getZodiacName(int month, int day) {
		// Stays 0 when month is outside 1 to 12, so the array's first entry is returned then.
		int position = 0;
		if (month == 1) {
			// Example: month 3 day 25 gives 3; month 3 day 10 gives 2.
			if (day >= 21 && day <= 31) {
				position = 1;
			} else {
				position = 12;
			}
		} else if (month == 2) {
			if (day >= 21 && day <= 30) {
				position = 2;
			} else {
				position = 1;
			}
		} else if (month == 3) {
			if (day >= 21 && day <= 31) {
				position = 3;
			} else {
				position = 2;
			}
		} else if (month == 4) {
			if (day >= 21 && day <= 30) {
				position = 4;
			} else {
				position = 3;
			}
		} else if (month == 5) {
			if (day >= 21 && day <= 31) {
				position = 5;
			} else {
				position = 4;
			}
		} else if (month == 6) {
			if (day >= 21 && day <= 30) {
				position = 6;
			} else {
				position = 5;
			}
		} else if (month == 7) {
			if (day >= 23 && day <= 31) {
				position = 7;
			} else {
				position = 6;
			}
		} else if (month == 8) {
			if (day >= 23 && day <= 31) {
				position = 8;
			} else {
				position = 7;
			}
		} else if (month == 9) {
			if (day >= 23 && day <= 30) {
				position = 9;
			} else {
				position = 8;
			}
		} else if (month == 10) {
			if (day >= 23 && day <= 31) {
				position = 10;
			} else {
				position = 9;
			}
		} else if (month == 11) {
			if (day >= 23 && day <= 30) {
				position = 11;
			} else {
				position = 10;
			}
		} else if (month == 12) {
			if (day >= 23 && day <= 31) {
				position = 12;
			} else {
				position = 11;
			}
		}
		String[] array = this.context.getResources().getStringArray(
				R.array.horolist);
		// The resource array needs at least 13 entries, since positions reach 12.
		return array[position];
	}

	/**
	 * 计算年龄
	 * 
	 * @param year
	 *            年份
	 * @return 年龄, 如果不大于0，返回1.
	 */
	public static String getAgeText(int year) {
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// Age is the year difference only, ignoring month and day.
		int dif = currentYear - year;
		String age = "" + dif;
		// A zero or negative difference, as for the current or a future year, becomes "1".
		if (Integer.parseInt(age) <= 0) {
			age = "1";
		}
		return age;
	}

}
