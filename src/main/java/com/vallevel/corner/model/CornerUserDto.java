package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "user" block of the launch response.
 */
public class CornerUserDto implements Serializable {

	private static final long serialVersionUID = -4544153918466438281L;

	@SerializedName("userId")
	private String userId;

	@SerializedName("msisdn")
	private String msisdn;

	/**
	 * "2" means the user has turned notifications off.
	 */
	@SerializedName("notificationStatus")
	private String notificationStatus;

	public String getUserId() {
		return userId;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getNotificationStatus() {
		return notificationStatus;
	}
}
