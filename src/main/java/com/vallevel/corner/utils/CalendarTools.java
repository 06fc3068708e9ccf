/*
 * Formats timestamps into short display strings, and reads and writes events in the device
 * calendar through the calendar content provider. The nested table classes pick provider URIs and
 * column names once, from the SDK level read at class load, so the calendar, event and reminder
 * accessors match the running platform. Event creation first looks for a calendar the user owns,
 * then either updates an event with the same title and start or inserts a new one plus a reminder.
 * The display helpers are independent static functions that compare against the current clock or
 * parse fixed patterns.
 */
package com.vallevel.corner.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarTools
{
	/**
	 * Log prefix, written after Configuration.TAG_APP or printed on its own.
	 */
	private static final String	TAG				= "CalendarTools - ";
	/**
	 * Literal text that getDateStringInLocale treats like empty input, in any letter case.
	 */
	private static final String	NULL_STRING		= "null";

	/**
	 * Base of the table helpers; osversion is read once when the class loads and drives every URI
	 * and column choice below.
	 */
	private abstract static class CalendarTable
	{
		static int	osversion	= getSdkVersion();

		/**
		 * Builds a legacy provider URI: the bare calendar authority before SDK 8, the
		 * com.android.calendar authority from 8 to 13, and null from 14 on, where the subclasses
		 * use CalendarContract and never call this.
		 */
		protected static Uri getUri(String a_tableName)
		{
			Uri _uri = null;
			if (osversion < 8)
				_uri = Uri.parse("content://calendar/" + a_tableName);
			else if (osversion < 14)
				_uri = Uri.parse("content://com.android.calendar/" + a_tableName);
			return _uri;
		}
	}

	public static class Calendars extends CalendarTable
	{
		public static final String					ID						= "_id";
		public static final String					OWNER					= "ownerAccount";
		/**
		 * Column names differ below and from SDK 14, so these choices keep PROJECTION and the
		 * access-level filter valid on both sides.
		 */
		public static final String					DISPLAY_NAME			= osversion < 14
																				? "displayName"
																				: "calendar_displayName";
		public static final String					ACCESS_LEVEL			= osversion < 14
																				? "access_level"
																				: "calendar_access_level";
		/**
		 * Both branches give 700; getWritableCalendarId keeps only calendars whose access level is
		 * at least this.
		 */
		public static final int						CAL_ACCESS_OWNER		= osversion < 14 ? 700 : 700;

		/**
		 * The index constants are positions in PROJECTION, so they must change whenever its order
		 * does.
		 */
		public static final int						ID_INDEX				= 0;
		public static final int						OWNER_INDEX				= 1;
		public static final int						DISPLAY_NAME_INDEX		= 2;

		public static final int						ACCESS_LEVEL_INDEX		= 3;

		public static final String					AUTHORITY				= osversion < 14
																				? "calendar"
																				: "com.android.calendar";

		public static final String[]				PROJECTION				= new String[] {
																					ID, OWNER, DISPLAY_NAME, ACCESS_LEVEL };


		/**
		 * Resolved once at class load; CalendarContract exists only from SDK 14, and the ternary
		 * only reaches it there, hence the NewApi suppression.
		 */
		@SuppressLint("NewApi")
		private static Uri							_uri					= (osversion < 14) ? getUri("calendars")
																				: CalendarContract.Calendars.CONTENT_URI;


		public static final String					ACCOUNT_TYPE_LOCAL		= "LOCAL";

		public static Uri getUri()
		{
			return _uri;
		}
	}

	public static class Events extends CalendarTable
	{
		@SuppressLint("NewApi")
		private static Uri	_uri	= (osversion < 14) ? getUri("events") : CalendarContract.Events.CONTENT_URI;

		public static Uri getUri()
		{
			return _uri;
		}
	}

	public static class Reminders extends CalendarTable
	{
		@SuppressLint("NewApi")
		private static Uri	_uri	= (osversion < 14) ? getUri("reminders") : CalendarContract.Reminders.CONTENT_URI;

		public static Uri getUri()
		{
			return _uri;
		}
	}

	/**
	 * Holder for one calendar row (id, display name, owner account) as filled in by
	 * getWritableCalendarId.
	 */
	public static class TCalendar
	{

		public TCalendar(String a_id, String a_name, String a_field1)
		{
			_id = a_id;
			_name = a_name;
			_field1 = a_field1;
		}

		@Override
		public String toString()
		{
			return _id + ", " + _name + ", " + _field1;
		}

		/**
		 * Equal when display name and owner account match, ignoring the id; a null argument gives
		 * false.
		 */
		public boolean matches(TCalendar a_calendar)
		{
			return a_calendar != null && _name.equals(a_calendar._name) && _field1.equals(a_calendar._field1);
		}

		public String	_id;
		public String	_name;
		public String	_field1;
	}

	/**
	 * Returns null without a context. A timestamp that falls today shows only the time, in 24- or
	 * 12-hour form per the user's setting; any other day shows only the date.
	 */
	public static String formatSameDayTime(Context context, long timestamp)
	{
		if (context == null)
		{
			return null;
		}

		if (DateUtils.isToday(timestamp))
		{
			return DateUtils.formatDateTime(context, timestamp, DateFormat.is24HourFormat(context)
					? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR
					: DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR);
		}
		else
		{

			return DateUtils.formatDateTime(context, timestamp, DateUtils.FORMAT_SHOW_DATE);
		}
	}

	/**
	 * The gap is a double, so 36 hours gives 1.5 days and "1d ago". Gaps under one day, exactly
	 * one day, and future dates (negative gap) all take the full time-and-date format instead.
	 */
	public static String getDateDifferenceForDisplayWithAppendedAgo(Date inputdate)
	{

		String strDate = null;
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(new Date());
		c2.setTime(inputdate);

		long milis1 = c1.getTimeInMillis();
		long milis2 = c2.getTimeInMillis();

		// calculate difference in milliseconds
		double diff = milis1 - milis2;
		// calculate difference in minutes
		double diffMinutes = diff / (60 * 1000);
		// calculate difference in hours
		double diffHours = diff / (60 * 60 * 1000);
		// calculate difference in days
		double diffDays = diff / (24 * 60 * 60 * 1000);

		if (diffDays < 1)
		{
			strDate = new SimpleDateFormat("HH:mm dd MMMM yyyy", Locale.ENGLISH).format(inputdate);
		}
		else if (diffDays > 1)
		{
			strDate = String.valueOf((int) diffDays) + "d" + " ago";
		}
		else
		{
			strDate = new SimpleDateFormat("HH:mm dd MMMM yyyy", Locale.ENGLISH).format(inputdate);
		}
		return strDate;
	}

	/**
	 * Null input gives null; otherwise time, then English month name, day and year.
	 */
	@SuppressLint("SimpleDateFormat")
	public static final String getTwitterDateForDisplay(Date inputdate)
	{

		String strDate = null;
		if (null != inputdate)
		{
			strDate = new SimpleDateFormat("HH:mm MMMM dd yyyy", Locale.ENGLISH).format(inputdate);
		}
		return strDate;

	}

	/**
	 * Picks the coarsest unit that still fits: minutes below an hour, hours below a day, days
	 * below a week, then a short month-day label. Integer division truncates, so a 90-minute gap
	 * gives diffHours 1 and "1h"; a future input gives a negative minute count and lands in the
	 * first branch.
	 */
	public static String getDateDifferenceForDisplay(Date inputdate)
	{

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(new Date());
		c2.setTime(inputdate);

		long milis1 = c1.getTimeInMillis();
		long milis2 = c2.getTimeInMillis();

		// calculate difference in milliseconds
		long diff = milis1 - milis2;
		// calculate difference in minutes
		long diffMinutes = diff / (60 * 1000);
		// calculate difference in hours
		long diffHours = diff / (60 * 60 * 1000);
		// calculate difference in days
		long diffDays = diff / (24 * 60 * 60 * 1000);

		String strDate;
		if (diffMinutes < 60)
		{
			strDate = String.valueOf(diffMinutes) + "m";
		}
		else if (diffHours < 24)
		{
			strDate = String.valueOf(diffHours) + "h";
		}
		else if (diffDays < 7)
		{
			strDate = String.valueOf(diffDays) + "d";
		}
		else
		{
			strDate = new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(inputdate);
		}

		return strDate;
	}

	/**
	 * Same ladder as getDateDifferenceForDisplay, except a negative gap first gains one minute: an
	 * input 30 seconds ahead gives diff 30000 and "0m" rather than a negative count.
	 */
	public static String getDateDifferenceForDisplayIgnorePostCurrentDate(Date inputdate)
	{

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(new Date());
		c2.setTime(inputdate);

		long milis1 = c1.getTimeInMillis();
		long milis2 = c2.getTimeInMillis();

		// calculate difference in milliseconds
		long diff = milis1 - milis2;
		if (diff < 0)
		{
			diff = diff + (60 * 1000);

		}
		// calculate difference in minutes
		long diffMinutes = diff / (60 * 1000);
		// calculate difference in hours
		long diffHours = diff / (60 * 60 * 1000);
		// calculate difference in days
		long diffDays = diff / (24 * 60 * 60 * 1000);

		String strDate;
		if (diffMinutes < 60)
		{
			strDate = String.valueOf(diffMinutes) + "m";
		}
		else if (diffHours < 24)
		{
			strDate = String.valueOf(diffHours) + "h";
		}
		else if (diffDays < 7)
		{
			strDate = String.valueOf(diffDays) + "d";
		}
		else
		{
			strDate = new SimpleDateFormat("MMM dd", Locale.ENGLISH).format(inputdate);
		}

		return strDate;
	}

	/**
	 * Each bound is shown only when positive. Both give "start - end", only an end gives a string
	 * beginning with " - ", and neither gives an empty string.
	 */
	public static String getContestDateString(long startDate, long endDate)
	{
		String dateString = "";
		Date date;
		if (startDate > 0)
		{
			date = new Date(startDate);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
			dateString = simpleDateFormat.format(date);
		}
		if (endDate > 0)
		{
			date = new Date(endDate);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
			dateString += " - " + simpleDateFormat.format(date);
		}
		return dateString;
	}

	/**
	 * Writes a two-hour UTC event with the alarm flag set, keyed by title and start time. Returns
	 * false only when adding the reminder throws.
	 */
	public static boolean create(Context ctx, String title, String description, long startTime, String a_eventId)
	{
		// Falls back to calendar id "1" when no owned calendar is found or the lookup failed.
		String cald = getWritableCalendarId(ctx);
		if (TextUtils.isEmpty(cald))
		{
			cald = "1";
		}

		final ContentValues event = new ContentValues();
		event.put("calendar_id", cald);
		event.put("title", title);
		event.put("description", description);
		event.put("eventTimezone", "UTC");

		// Fixed two-hour length: the end is start plus 7,200,000 ms.
		long endTime = startTime + 2 * DateUtils.HOUR_IN_MILLIS;
		event.put("dtstart", startTime);
		event.put("dtend", endTime);
		event.put("allDay", 0);
		event.put("hasAlarm", 1);

		// Title plus start acts as the identity key, so a second call with the same pair updates
		// the row instead of duplicating it, and that update path adds no further reminder.
		long calendarId = getInsertedEventId(ctx, title, startTime);
		if (calendarId != -1)
		{
			if (Configuration.DEBUG)
			{
				Log.d(Configuration.TAG_APP, TAG + "create CalendarId found " + calendarId);
			}

			int rowsUpdated = ctx.getContentResolver().update(ContentUris.withAppendedId(Events.getUri(), calendarId),
					event, null, null);
			if (Configuration.DEBUG)
			{
				Log.d(Configuration.TAG_APP, TAG + "create row updated " + rowsUpdated);
			}
		}
		else
		{
			if (Configuration.DEBUG)
			{
				Log.d(Configuration.TAG_APP, TAG + "create CalendarId not found " + calendarId);
			}

			// The new row's id is the last path segment of the returned URI; if insert returns
			// null, reading it below throws, is caught, and the method returns false.
			Uri eventUri = ctx.getContentResolver().insert(Events.getUri(), event);
			if (Configuration.DEBUG)
			{
				Log.d(Configuration.TAG_APP, TAG + "create Inserted eventUri " + eventUri);
			}

			// add reminder
			try
			{
				ContentValues values = new ContentValues();
				values.put("event_id", Long.parseLong(eventUri.getLastPathSegment()));
				// Method 1 is the provider's alert method, fired REMIND_TIME_IN_MINUTES before the
				// start.
				values.put("method", 1);
				values.put("minutes", REMIND_TIME_IN_MINUTES);

				ctx.getContentResolver().insert(Reminders.getUri(), values);
			}
			catch (Exception e)
			{
				if (Configuration.DEBUG)
				{
					Log.d(Configuration.TAG_APP, TAG + "Exception adding reminder " + e.getMessage());
				}
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the _id of the first event whose title and dtstart both match, or -1 when none match
	 * or the query yields no cursor. The start is compared through a selection argument holding
	 * its decimal string.
	 */
	public static long getInsertedEventId(Context context, String a_Title, long startTime)
	{
		long lid = -1;

		String[] mProjection =
		{ "_id" }; // Provide String single item projection.
		String mSelectionClause = "title=?"; // Defines a string to contain the selection clause
		String mSelectionClause2 = " AND dtstart=?";
		String[] mSelectionArgs =
		{ a_Title }; // An array to contain selection arguments.
		String[] mSelectionArgs2 =
		{ "" + startTime }; // An array to contain selection arguments.

		Cursor calCur = null;

		Uri local_uri = Events.getUri();
		if (local_uri != null)
		{
			String where = mSelectionClause + mSelectionClause2;
			String[] args =
			{ mSelectionArgs[0], mSelectionArgs2[0] };

			calCur = context.getContentResolver().query(
					local_uri,
					mProjection,
					where,
					args, null);
			if (calCur != null)
			{
				if (calCur.moveToFirst())
				{
					lid = calCur.getLong(calCur.getColumnIndex("_id"));
				}
				calCur.close();
			}
		}
		return lid;
	}

	/**
	 * Lead time, in minutes, for every reminder this class inserts.
	 */
	private static final int	REMIND_TIME_IN_MINUTES	= 10;
	/**
	 * This method is used to get the new id by which this event can be indexed in the data base.
	 */
	public static long getNewEventId(ContentResolver cr, Uri cal_uri)
	{
		Uri local_uri = cal_uri != null ? cal_uri : Events.getUri();
		// Asks the provider for the highest existing _id through an aggregate projection and
		// returns it plus one; with no cursor or no row the result is 1.
		Cursor cursor = cr.query(local_uri, new String[] { "MAX(_id) as max_id" }, null, null, "_id");
		long max_val = 0;
		if (cursor != null)
		{
			try
			{
				if (cursor.moveToFirst())
				{
					max_val = cursor.getLong(cursor.getColumnIndex("max_id"));
				}
			}
			finally
			{
				cursor.close();
			}
		}
		return max_val + 1;
	}

	/**
	 * Inserts an event with a caller-chosen _id and a reminder tied to that same id. The start
	 * comes from getDateInLong, so empty or unparsable dateTime puts the event at epoch 0. The
	 * insert result is not checked and reminder failures are only printed, so this always returns
	 * true.
	 */
	public static boolean MakeNewCalendarEntry(Context ctx, String title, String description, String eventId,
			String dateTime)
	{
		String cald = getWritableCalendarId(ctx);

		if (TextUtils.isEmpty(cald))
		{
			cald = "1";
		}
		ContentValues event = new ContentValues();

		event.put("calendar_id", cald);
		event.put("title", title);
		event.put("description", description);
		// Stores the GMT zone id in the event's time zone column.
		event.put("eventTimezone", TimeZone.getTimeZone("GMT").getID());

		long startTime = getDateInLong(dateTime);
		long endTime = startTime + 2 * DateUtils.HOUR_IN_MILLIS;

		event.put("dtstart", startTime);
		event.put("dtend", endTime);
		// Writing _id explicitly lets the reminder below refer to eventId without reading it back
		// from the insert.
		event.put("_id", eventId);
		event.put("allDay", 0);
		event.put("hasAlarm", 1);

		final Uri eventsUri = Events.getUri();
		ctx.getContentResolver().insert(eventsUri, event);

		// add reminder
		try
		{
			ContentValues values = new ContentValues();
			values.put("event_id", eventId);
			values.put("method", 1);
			values.put("minutes", REMIND_TIME_IN_MINUTES);

			ctx.getContentResolver().insert(Reminders.getUri(), values);
		}
		catch (Exception e)
		{
			System.out.println("Exception adding reminder " + e.getMessage());
		}

		return true;
	}

	/**
	 * This method is used to delete the calendar entry
	 */
	public static int DeleteCalendarEntry(Context ctx, int entryID)
	{
		int iNumRowsDeleted = 0;

		// Targets one event row by appending entryID to the com.android.calendar events URI;
		// returns the provider's count of deleted rows.
		Uri eventsUri = Uri.parse("content://com.android.calendar/events");
		Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
		iNumRowsDeleted = ctx.getContentResolver().delete(eventUri, null, null);

		return iNumRowsDeleted;
	}

	/**
	 * Reads a "dd/MM, HH:mm" string as a moment in the current year and default time zone, by
	 * prefixing the year and parsing with the matching "yyyydd/MM, HH:mm" pattern. Returns 0 for
	 * empty input or any parse failure.
	 */
	@SuppressWarnings(
	{ "deprecation" })
	public static long getDateInLong(String dateTime)
	{
		long dateInMillis = 0;
		if (!TextUtils.isEmpty(dateTime))
		{
			Time now = new Time();
			now.setToNow();
			// The four-digit year prefix lines up with the leading yyyy in the pattern below.
			dateTime = now.year + dateTime;
			System.out.println("dateTime ::::::::::::::::::::::::::::::::::::::::::: " + dateTime);
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyydd/MM, HH:mm");
			try
			{
				Date date = format.parse(dateTime);
				dateInMillis = date.getTime();
				System.out.println(date);
			}
			catch (Exception ex)
			{
			}
		}
		return dateInMillis;
	}

	/**
	 * Returns epoch millis of the date TimeUtils parses, or 0 when that call throws.
	 */
	public static long getDateInCurrentTimeZone(String time)
	{
		long _time = 0;
		try
		{
			Date date = TimeUtils.getTimeInCurrentTimeZone(time);
			_time = date.getTime();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return _time;
	}

	/**
	 * Converts a "yyyy-MM-dd HH:mm" timestamp read as GMT into "dd/MM, HH:mm" in the default time
	 * zone. Null, empty, the text "null" and unparsable input all give an empty string.
	 */
	public static String getDateStringInLocale(String dateTime)
	{
		String dateString = "";
		if (!TextUtils.isEmpty(dateTime) && !dateTime.equalsIgnoreCase(NULL_STRING))
		{
			SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			SimpleDateFormat format = new SimpleDateFormat("dd/MM, HH:mm");
			Date timestamp = null;
			try
			{
				timestamp = utcFormat.parse(dateTime);
			}
			catch (Exception ex)
			{
				System.out.println(" ParseException dateTime output::::::::::::::::::::::::::::::::::::::::::: "
						+ ex.getMessage());
			}

			if (timestamp != null)
			{
				dateString = format.format(timestamp);
			}
		}
		return dateString;

	}

	/**
	 * Same conversion, but one caller-supplied pattern serves for parsing the GMT input and
	 * formatting the local output, so only the zone shifts.
	 */
	public static String getDateStringInLocale(String dateTime, String timeFormat)
	{
		String dateString = "";
		if (!TextUtils.isEmpty(dateTime) && !dateTime.equalsIgnoreCase(NULL_STRING))
		{
			SimpleDateFormat utcFormat = new SimpleDateFormat(timeFormat);
			utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			SimpleDateFormat format = new SimpleDateFormat(timeFormat);
			Date timestamp = null;
			try
			{
				timestamp = utcFormat.parse(dateTime);
			}
			catch (Exception ex)
			{
				System.out.println(" ParseException dateTime output::::::::::::::::::::::::::::::::::::::::::: "
						+ ex.getMessage());
			}

			if (timestamp != null)
			{
				dateString = format.format(timestamp);
			}
		}
		return dateString;

	}

	/**
	 * A fresh SimpleDateFormat carries the default time zone, so this returns that zone's short
	 * standard-time name, ignoring daylight saving.
	 */
	public static String getUserTimeZone()
	{
		SimpleDateFormat format = new SimpleDateFormat("dd/MM, HH:mm");
		TimeZone tz = format.getTimeZone();
		String current_Time_Zone = TimeZone.getTimeZone(tz.getID()).getDisplayName(false, TimeZone.SHORT);
		return current_Time_Zone;
	}

	/**
	 * Feeds CalendarTable.osversion when that class loads.
	 */
	@SuppressLint("NewApi")
	public static int getSdkVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Queries calendars whose access level is at least owner level and returns the _id of the last
	 * row the cursor yields, or an empty string when none match or the query throws; both event
	 * writers then fall back to "1".
	 */
	private static String getWritableCalendarId(Context a_context)
	{
		System.out.println(TAG + "getNumberOfWritableCalendars");
		String nIdl = "";

		TCalendar mTCalendar = null;
		Cursor cursor = null;
		try
		{
			cursor = a_context.getContentResolver().query(Calendars.getUri(), Calendars.PROJECTION,
					Calendars.ACCESS_LEVEL + ">=?", new String[]
					{ String.valueOf(Calendars.CAL_ACCESS_OWNER) }, null);
			// Each row overwrites mTCalendar, so only the final matching calendar survives; the
			// null check also covers a provider that returns no cursor.
			while (cursor != null && cursor.moveToNext())
			{
				String name = cursor.getString(Calendars.DISPLAY_NAME_INDEX);
				System.out.println(TAG + "getNumberOfWritableCalendars: found writable calendar " + name);
				mTCalendar = new TCalendar(cursor.getString(Calendars.ID_INDEX), name,
						cursor.getString(Calendars.OWNER_INDEX));
				System.out.println(TAG + "getNumberOfWritableCalendars: # of calendars: " + mTCalendar._id);
			}
		}
		catch (Exception e)
		{
			System.out.println(TAG + "getNumberOfWritableCalendars: exception while retrieving the list of calendars" + e);
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}

		if (mTCalendar != null)
		{
			nIdl = mTCalendar._id;
		}
		return nIdl;
	}
}
