/*
 * Holds one news entry, either parsed from a server JSON response through the Gson key annotations
 * or filled through setters such as the twitter-prefixed ones, and orders entries by time. getTime
 * turns the stored time string into a Date, and compareTo, DescComparator and sortNewsList all
 * depend on it, so every item being compared needs a time.
 */
package com.vallevel.corner.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * This class is used for parse Server news JSON response
 */
public class NewsItems implements Serializable, Comparable<NewsItems> {
	private static final long serialVersionUID = -6434533805997583806L;
	@SerializedName("newsId")
	private String Id;
	@SerializedName("headline")
	private String Title;
	@SerializedName("image")
	private String Image;
	@SerializedName("shortDesc")
	private String shortDescription;
	@SerializedName("imageM")
	private String ImageM;
	@SerializedName("imageL")
	private String ImageL;
	@SerializedName("sourceUrlWeb")
	private String sourceUrlWeb;
	@SerializedName("sourceUrlHighRes")
	private String sourceUrlHighRes;
	@SerializedName("sourceUrlLowRes")
	private String sourceUrlLowRes;
	@SerializedName("desc")
	private String longDescription;
	@SerializedName("newsTime")
	private String newsTime;
	/**
	 * Parsed from newsTime on first access, or set directly.
	 */
	private Date time;
	private long twitterId;
	private String twitterClubLogoUrl;

	private String twitterClubName;
	private String twitterClubScreenName;
	//For the twitter news images
	private String twitterNewsImage;
	// By Default it will be server news
	private int type = 1;
	private String sharedUrl;
	/**
	 * Twitter news type variable
	 */
	public static final int NEWS_TYPE_TWITTER = 0;
	/**
	 * Server news type variable with image
	 */
	public static final int NEWS_TYPE_SERVER = 1;
	/**
	 * Server news type variable without image
	 */
	public static final int NEWS_TYPE_SERVER_NO_IMAGE = 2;

	public long getTwitterId() {
		return twitterId;
	}

	public void setTwitterId(long twitterId) {
		this.twitterId = twitterId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImage() {
		return Image;
	}

	public void setImage(String image) {
		this.Image = image;
	}

	public String getImageM() {
		return ImageM;
	}

	public void setImageM(String imageM) {
		ImageM = imageM;
	}

	public String getImageL() {
		return ImageL;
	}

	public void setImageL(String imageL) {
		ImageL = imageL;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public void setLongDescription(String longDescription) {
		this.longDescription = longDescription;
	}

	public String getSourceUrlWeb() {
		return sourceUrlWeb;
	}

	public void setSourceUrlWeb(String sourceUrlWeb) {
		this.sourceUrlWeb = sourceUrlWeb;
	}

	public String getSourceUrlHighRes() {
		return sourceUrlHighRes;
	}

	public void setSourceUrlHighRes(String sourceUrlHighRes) {
		this.sourceUrlHighRes = sourceUrlHighRes;
	}

	public String getSourceUrlLowRes() {
		return sourceUrlLowRes;
	}

	public void setSourceUrlLowRes(String sourceUrlLowRes) {
		this.sourceUrlLowRes = sourceUrlLowRes;
	}

	public int getType() {
		// Reports NEWS_TYPE_SERVER_NO_IMAGE when the stored type is NEWS_TYPE_SERVER and ImageM is
		// null or empty, and otherwise the stored type, which starts as NEWS_TYPE_SERVER. Example:
		// stored 1 with imageM "" gives 2, while stored 0 with no image stays 0.
		return type == NEWS_TYPE_SERVER && TextUtils.isEmpty(getImageM()) ? NEWS_TYPE_SERVER_NO_IMAGE : type;
	}

	/**
	 * Stores the raw type only, so setType(1) followed by getType() can still return 2.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getSharedUrl() {
		return sharedUrl;
	}

	public void setSharedUrl(String sharedUrl) {
		this.sharedUrl = sharedUrl;
	}

	public Date getTime() {
		// On the first call with a non-empty newsTime, parses it as milliseconds since the epoch
		// and caches the Date. Later calls return that cached value even after setTime(String).
		// Returns null when neither a string nor a Date was set, and a non-numeric string makes
		// Long.parseLong throw. Example: "60000" gives one minute after the epoch.
		if (!TextUtils.isEmpty(newsTime) && time == null) {
			time = new Date(Long.parseLong(newsTime));
		}
		return time;
	}

	/**
	 * Only stores the raw string; getTime parses it later and ignores it if a Date is already
	 * cached.
	 */
	public void setTime(String time) {
		this.newsTime = time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public String getTwitterClubLogoUrl() {
		return twitterClubLogoUrl;
	}

	public void setTwitterClubLogoUrl(String twitterClubLogoUrl) {
		this.twitterClubLogoUrl = twitterClubLogoUrl;
	}

	public String getTwitterClubScreenName() {
		return twitterClubScreenName;
	}

	public void setTwitterClubScreenName(String twitterClubScreenName) {
		this.twitterClubScreenName = twitterClubScreenName;
	}

	public String getTwitterClubName() {
		return twitterClubName;
	}

	public void setTwitterClubName(String twitterClubName) {
		this.twitterClubName = twitterClubName;
	}

	public String getTwitterNewsImage() {
		return twitterNewsImage;
	}

	public void setTwitterNewsImage(String twitterNewsImage) {
		this.twitterNewsImage = twitterNewsImage;
	}

	@Override
	public int compareTo(NewsItems another) {
		// Orders oldest first by getTime; an item with no time makes this throw
		// NullPointerException.
		return getTime().compareTo(another.getTime());
	}

	/**
	 * This method is used for sort news items list
	 */
	public List<NewsItems> sortNewsList(List<NewsItems> newsList) {
		// Sorts the given list in place, newest first, and returns that same list.
		Collections.sort(newsList, new DescComparator());
		return newsList;
	}

	/**
	 * This class is used for compare one news with another for sort descending order.
	 */
	public class DescComparator implements Comparator<NewsItems> {
		@Override
		public int compare(NewsItems lhs, NewsItems rhs) {
			// Operands are swapped so that later times come first: items with times 5 and 9 end up
			// with the 9 item ahead.
			return rhs.getTime().compareTo(lhs.getTime());
		}
	}
}
