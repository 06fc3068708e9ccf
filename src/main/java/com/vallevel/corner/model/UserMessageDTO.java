/*
 * Carries one user message and derives its display time and date from the stored timestamp string.
 * The time and date getters parse the timestamp again on each call and overwrite whatever their
 * setters stored, so setTimestamp is what drives them. The static helpers return an empty string
 * for empty or unparseable input.
 */
package com.vallevel.corner.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserMessageDTO
{
	private String	messageId;
	private String	message;
	private String	dateTime;
	private String	msgDate;
	/**
	 * Expected in the form "yyyy-MM-dd HH:mm:ss"; it is the source of both derived display
	 * strings.
	 */
	private String	timestamp;
	private String	fromUserId;
	private String	toUserId;
	private String msgStatus;

	public String getMessageId() {
		return this.messageId;
	}

	public void setMessageId(final String id) {
		this.messageId = id;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String msgContent) {
		this.message = msgContent;
	}

	/**
	 * Replaces any value from setDateTime. For example, a timestamp whose time is 14:05:00 gives
	 * "2:05 PM" in an English locale.
	 */
	public String getDateTime() {
		this.dateTime = getTimeStringInLocale(this.timestamp);
		return this.dateTime;
	}

	public void setDateTime(final String dateTime) {
		this.dateTime = dateTime;
	}

	public String getMsgDate() {
		// Replaces any value from setMsgDate with the date part of the timestamp.
		this.msgDate = getDateStringInLocale(this.timestamp);
		return this.msgDate;
	}

	public void setMsgDate(final String msgDate) {
		this.msgDate = msgDate;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(final String timestamp) {
		this.timestamp = timestamp;
	}

	public String getFromFriendId() {
		return this.fromUserId;
	}

	public void setFromUserId(final String friendId) {
		this.fromUserId = friendId;
	}

	public String getToUserId() {
		return this.toUserId;
	}

	public void setToUserId(final String msgSource) {
		this.toUserId = msgSource;
	}

	public String getMsgStatus() {
		return this.msgStatus;
	}

	public void setMsgStatus(final String msgStatus) {
		this.msgStatus = msgStatus;
	}


	/**
	 * Both formatters use the device's default time zone and locale, so no zone conversion happens
	 * between parsing and formatting. Parse failures are logged and yield "".
	 */
	public static String getTimeStringInLocale(final String dateTime){
		String dateString = "";
		if(!TextUtils.isEmpty(dateTime)){
			final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final SimpleDateFormat format = new SimpleDateFormat("h:mm a");
			Date timestamp = null;
			try{
				timestamp = utcFormat.parse(dateTime);
			}catch (final Exception e) {
				System.out.println(" ParseException dateTime output::::::::::::::::::::::::::::::::::::::::::: " +e.getMessage());
			}
			if(timestamp != null){
				dateString = format.format(timestamp);
			}
		}
		return dateString;
	}

	/**
	 * Works like getTimeStringInLocale, but formats as a two-digit day, two-digit month and
	 * four-digit year separated by spaces.
	 */
	public static String getDateStringInLocale(final String dateTime){
		String dateString = "";
		if(!TextUtils.isEmpty(dateTime)){
			final SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			final SimpleDateFormat format = new SimpleDateFormat("dd MM yyyy");
			Date timestamp = null;
			try{
				timestamp = utcFormat.parse(dateTime);
			}catch (final Exception e) {
				System.out.println(" ParseException dateTime output::::::::::::::::::::::::::::::::::::::::::: " +e.getMessage());
			}
			if(timestamp != null){
				dateString = format.format(timestamp);
			}
		}
		return dateString;
	}
}
