/*
 * Bundles a user's profile, credits and prediction figures that Gson reads from the JSON keys
 * "user", "credits" and "predictions"; a key missing from the JSON leaves its field null.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class UserStatsDto extends BAbstractDto {
	
	private static final long serialVersionUID = -789030696405273203L;

	@SerializedName("user")
	private PwUserDto user;
	
	@SerializedName("credits")
	private CreditsDto credits;
	
	@SerializedName("predictions")
	private PredictionsInfoDto predictions;

	public PwUserDto getUser() {
		return user;
	}

	public void setUser(PwUserDto user) {
		this.user = user;
	}

	public CreditsDto getCredits() {
		return credits;
	}

	public void setCredits(CreditsDto credits) {
		this.credits = credits;
	}

	public PredictionsInfoDto getPredictions() {
		return predictions;
	}

	public void setPredictions(PredictionsInfoDto predictions) {
		this.predictions = predictions;
	}
}
