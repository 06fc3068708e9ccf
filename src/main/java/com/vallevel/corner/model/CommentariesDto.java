package com.vallevel.corner.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One live commentary entry. The event code in "type" is kept as sent and turned into a
 * MatchItemType when read.
 */
public class CommentariesDto implements Serializable {

	private static final long serialVersionUID = 9022170900819953424L;

	@SerializedName("minutes")
	private int minutes;

	@SerializedName("minutesExtra")
	private int minutesExtra;

	@SerializedName("title")
	private String title;

	@SerializedName("text")
	private String text;

	@SerializedName("type")
	private String matchItemType;

	public int getMinutes() {
		return minutes;
	}

	public int getMinutesExtra() {
		return minutesExtra;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	/**
	 * Returns null when the code is missing or unknown.
	 */
	public MatchItemType getMatchItemType() {
		return !TextUtils.isEmpty(matchItemType) ? MatchItemType.getMatchItemTypeByTypeString(matchItemType)
				: null;
	}
}
