package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's Predict & Win credits, as integer text.
 */
public class CreditsDto implements Serializable {

	private static final long serialVersionUID = -5843495526092026113L;

	@SerializedName("used")
	private String used;

	@SerializedName("balance")
	private String balance;

	public String getUsed() {
		return used;
	}

	public String getBalance() {
		return balance;
	}
}
