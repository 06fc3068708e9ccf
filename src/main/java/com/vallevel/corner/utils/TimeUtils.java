/*
 * Date and time helpers built on SimpleDateFormat. They parse server timestamps written as
 * yyyy-MM-dd HH:mm:ss in UTC, shift instants between zones by formatting in one zone and parsing
 * in another, and format Calendars as short display strings. Each call creates its own formatters,
 * so no formatter instance is shared between calls or threads.
 */
package com.vallevel.corner.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtils {

	@SuppressLint("SimpleDateFormat")
	public static Date getCurrentDateInGMT() throws Exception {
		SimpleDateFormat gmtTimeFormatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
		SimpleDateFormat localTimeFormatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

		gmtTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The current instant is written as GMT wall-clock text and then parsed in the default
		// zone, so the returned Date is moved by the local offset. At 12:00 local in a UTC+2 zone,
		// the text reads 10:00, and the result reads 10:00 local. The trailing 'Z' is a quoted
		// literal, so it carries no zone.
		String s = gmtTimeFormatter.format(new Date());
		return localTimeFormatter.parse(s);

	}
	
	
	@SuppressLint("SimpleDateFormat")
	public static Date getCurrentDate() throws Exception {
		SimpleDateFormat gmtTimeFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		SimpleDateFormat localTimeFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());

		// Both formatters use the default zone, so the round trip gives the current time with its
		// milliseconds dropped.
		String s = gmtTimeFormatter.format(new Date());
		return localTimeFormatter.parse(s);

	}

	/**
	 * Parses a_Time as UTC, adds a_delta milliseconds, and returns a Calendar in the default zone.
	 * For example, 12:00:00 UTC plus 3600000 gives 13:00 UTC. Unparseable text falls back to the
	 * current time. A null a_delta throws NullPointerException on unboxing.
	 */
	public static Calendar getDate(String a_Time, Long a_delta) {
		Calendar cal = null;
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date = formatter.parse(a_Time);
			long millisecond = date.getTime() + a_delta;
			cal = Calendar.getInstance();
			cal.setTime(new Date(millisecond));
		} catch (ParseException e) {
			cal = Calendar.getInstance();
		}
		return cal;
	}

	public static String getTime(Context a_Context, Calendar c) {

		StringBuilder lTime = new StringBuilder();
		// Calendar.HOUR_OF_DAY is 0–23, so 14:05 gives "14:05 ", trailing space included.
		int hour = c.get(Calendar.HOUR_OF_DAY);
		if (hour < 10)
			lTime.append("0");
		lTime.append(hour);
		lTime.append(":");
		int min = c.get(Calendar.MINUTE);
		if (min < 10)
			lTime.append("0");

		lTime.append(min);
		lTime.append(" ");

		return lTime.toString();
	}

	public static String getDayMonthName(Calendar a_cal) {
		int day = a_cal.get(Calendar.DAY_OF_MONTH);

		String month = a_cal.getDisplayName(Calendar.MONTH,
				Calendar.SHORT_FORMAT, Locale.getDefault());

		// The month is the short name in the device locale, so day 5 of March gives "5 Mar" in an
		// English locale.
		return day + " " + month;
	}

	public static long getNumberOfDays(long a_Time) {
		long millisecond = a_Time;
		// Each division truncates. For example, 90000000 ms becomes 90000 s, then 25 h, then 1
		// day.
		int second = (int) (millisecond / 1000);
		int hours = second / 3600;

		long days = hours / 24;

		return days;
	}
	
	public static Date getTimeInCurrentTimeZone(String a_time)
			throws Exception {
		SimpleDateFormat gmtTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		gmtTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date d = gmtTimeFormatter.parse(a_time);
		SimpleDateFormat localTimeFormatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		// The same formatter is switched to the default zone. It writes d as local wall-clock
		// text, which localTimeFormatter parses back in that zone. The result is the instant
		// parsed as UTC, apart from the repeated hour at a daylight-saving change.
		gmtTimeFormatter.setTimeZone(TimeZone.getDefault());
		String s = gmtTimeFormatter.format(d);
		return localTimeFormatter.parse(s);
	}

	
	public static Date getTimeInCurrentTimeZone(long predictedTimeMillis)
			throws Exception {
		// The no-argument constructor uses the default locale's short date-time pattern. The
		// format-then-parse round trip therefore drops whatever that pattern omits, such as
		// seconds. Both steps use UTC, so the zone does not shift the instant.
		SimpleDateFormat gmtTimeFormatter = new SimpleDateFormat();
		gmtTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String utcFormattedTime = gmtTimeFormatter.format(new Date(predictedTimeMillis));
		return gmtTimeFormatter.parse(utcFormattedTime);
	}
}
