package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "user" block of the Predict & Win statistics.
 */
public class PwUserDto implements Serializable {

	private static final long serialVersionUID = 5971819900687969243L;

	@SerializedName("name")
	private String name;

	public String getName() {
		return name;
	}
}
