package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "result" block after buying credits: the user's new credits.
 */
public class BuyCreditsResultDto implements Serializable {

	private static final long serialVersionUID = 6275979535847309380L;

	@SerializedName("credits")
	private CreditsDto creditsDto;

	public CreditsDto getCreditsDto() {
		return creditsDto;
	}
}
