/*
 * Formats the current clock time in several fixed patterns and shifts a yyyy-MM-dd date by a
 * number of months, with each call using its own formatter.
 */
package com.bribetor.gszwfw.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间文本
 */
public class TimeHelper {

	private static String format(String pattern, Date date) {
		// A new SimpleDateFormat per call means no instance of this non-thread-safe class is
		// shared between threads.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String getCurrentYear() {
		// Year, month and day each read the clock separately, so combining these three calls can
		// straddle midnight; getYYYYMMDD reads the clock once.
		return format("yyyy", new Date());
	}

	public static String getCurrentMonth() {
		return format("MM", new Date());
	}

	public static String getCurrentDay() {
		return format("dd", new Date());
	}

	public static String getYYYYMMDD() {
		return format("yyyyMMdd", new Date());
	}

	/**
	 * yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return format("yyyy-MM-dd", new Date());
	}

	/**
	 * 通知显示的时间 MM-dd HH:mm
	 */
	public static String getCurrentDate1() {
		return format("MM-dd HH:mm", new Date());
	}

	/**
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrentTime() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/**
	 * A yyyy-MM-dd date moved by the given months, e.g. ("2016-08-31", -5) gives "2016-03-31";
	 * text that is no such date comes back unchanged.
	 */
	public static String addMonth(String date, int months) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Calendar c = Calendar.getInstance();
			c.setTime(sdf.parse(date));
			// Calendar clamps the result to the last valid day, so ("2016-03-31", -1) gives
			// "2016-02-29". The parser is lenient, so "2016-13-01" is read as 2017-01-01.
			c.add(Calendar.MONTH, months);
			return sdf.format(c.getTime());
		} catch (ParseException e) {
			return date;
		}
	}
}
