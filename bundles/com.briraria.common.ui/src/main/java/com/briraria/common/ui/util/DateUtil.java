package com.briraria.common.ui.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类. The current date and time as the strings stored in logs and records: dates as
 * "yyyy-MM-dd" and times as "HH:mm:ss", so that sorting the strings sorts by time.
 */
public class DateUtil {

	/**
	 * @return today as "yyyy-MM-dd"
	 */
	public static String getDate() {
		return parseToString(new Date(), "yyyy-MM-dd");
	}

	/**
	 * @return the time of day as "HH:mm:ss"
	 */
	public static String getTime() {
		return parseToString(new Date(), "HH:mm:ss");
	}

	/**
	 * @return now as "yyyy-MM-dd HH:mm:ss"
	 */
	public static String getDateAndTime() {
		return parseToString(new Date(), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * @return now as "yyyyMMddHHmmss", with no characters that a file name cannot hold
	 */
	public static String getDateTime() {
		return parseToString(new Date(), "yyyyMMddHHmmss");
	}

	/**
	 * @return the date in the SimpleDateFormat pattern, or null for a null date
	 */
	public static String parseToString(Date date, String pattern) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * @return the date the string holds in the SimpleDateFormat pattern, or null when the string
	 *         is null or does not match
	 */
	public static Date parseToDate(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}
