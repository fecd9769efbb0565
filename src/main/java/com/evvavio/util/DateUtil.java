/*
 * Formats dates as yyyy-MM-dd HH:mm:ss text and strictly parses a leading yyyy-MM-dd. Each call
 * makes a new SimpleDateFormat, since that class is not thread-safe.
 */
package com.evvavio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换工具
 */
public class DateUtil {

	/**
	 * 日期转为 yyyy-MM-dd HH:mm:ss 格式的字符串
	 */
	public static String date2Str_YYYY_MM_DD_HH_MI_SS(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * 取字符串开头 yyyy-MM-dd 所表示那一天的 00:00:00，不是日期时抛出 IllegalArgumentException
	 */
	public static Date str2StartDate(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Strict parsing rejects an out-of-range day or month instead of rolling it into the next
		// one.
		format.setLenient(false);
		try {
			// Text after the day is ignored, so a date-time string gives that day's midnight in
			// the default time zone.
			return format.parse(str);
		} catch (ParseException e) {
			throw new IllegalArgumentException("日期格式错误: " + str, e);
		}
	}
}
