package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "predictWinDetails" block of the launch response: the user's Predict & Win registration.
 */
public class PwLaunchDetailsDto implements Serializable {

	private static final long serialVersionUID = 1010169001061656445L;

	/**
	 * "ACTIVE" once the user is registered.
	 */
	@SerializedName("status")
	private String status;

	/**
	 * A drawable name such as "ic_profile_2".
	 */
	@SerializedName("avatarId")
	private String avatarId;

	@SerializedName("name")
	private String name;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
