/*
 * Static date helpers that format the current time or an epoch-millisecond value with a
 * SimpleDateFormat pattern, and turn the gap between two dates into a relative label. Each call
 * builds its own formatter.
 */
package com.meltezo.game.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理相关方法
 */
public class DateUtil {
	public static final String TYPE_yyyy_mm_dd = "yyyy-MM-dd";
	public static final String TYPE_yyyy_mm_dd_hh_mm_ss = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * 取得当前系统时间根据不同格式
	 * */
	public static String getSysDate(String formatType) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatType);
		return sdf.format(getSysDate());
	}
	/**
	 * 返回系统时间
	 * */
	public static Date getSysDate(){
		return new Date();
	}

	/** 获取格式化后的日期数 */
	public static String getFormatDate(String format, long time) {
		SimpleDateFormat f = new SimpleDateFormat(format);
		return f.format(new Date(time));
	}

	/**
	 * 比较两个格式相同的日期相隔多长时间
	 * @param startTime
	 * @param endTime
	 * @param format
	 * @return
	 */
	public static String dateDiff(String startTime, String endTime,
			String format) {
		SimpleDateFormat sd = new SimpleDateFormat(format);
		long nd = 1000 * 24 * 60 * 60;
		long nh = 1000 * 60 * 60;
		long nm = 1000 * 60;
		long diff;
		long day = 0;
		long hour = 0;
		long min = 0;
		String str = "";
		try {
			// endTime is parsed first so that diff is positive when endTime is the later date.
			Date d1 = sd.parse(endTime);
			Date d2 = sd.parse(startTime);
			diff = d1.getTime() - d2.getTime();
			day = diff / nd;
			// hour and min add back the whole days, so they hold total hours and, below one hour,
			// total minutes. For example, a 90-minute gap gives day 0, hour 1 and min 30, so the
			// label is "1小时前".
			hour = (diff % nd) / nh + day * 24;
			min = ((diff % nd) % nh) / nm + day * 24 * 60;
			if (day < 1) { // 小于1天
				if (hour < 1) { // 小于1小时
					str = min + "分钟前";
				} else {
					str = hour + "小时前";
				}
			} else {
				if (day < 7) {
					str = day + "天前";
				} else {
					// At seven days or more, startTime is returned re-formatted in the same
					// pattern.
					d1 = sd.parse(startTime);
					str = sd.format(d1);
				}
			}
		} catch (ParseException e1) {
			// On a parse failure the method returns the empty string.
			e1.printStackTrace();
		}
		return str;
	}

}
