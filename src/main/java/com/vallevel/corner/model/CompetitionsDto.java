/*
 * Serializable competition record whose JSON "sid" and "name" values land in seasonID and
 * seasonName. getImagePath ignores any stored path and builds a fresh one from the application's
 * team-image base URL and the competition id.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;
import com.vallevel.corner.app.CornerApplication;

import java.io.Serializable;

public class CompetitionsDto implements Serializable {

	private static final long serialVersionUID = 6118737811452891269L;
	@SerializedName("competitionId")
	private String competitionID;
	@SerializedName("sid")
	private String seasonID;
	@SerializedName("name")
	private String seasonName;
	private String imagePath;

	public String getCompetitionID() {
		return competitionID;
	}

	public void setCompetitionID(String competitionID) {
		this.competitionID = competitionID;
	}

	public String getSeasonID() {
		return seasonID;
	}

	public void setSeasonID(String seasonID) {
		this.seasonID = seasonID;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public String getImagePath() {
		String imagesBaseUrl = CornerApplication.getApplication()
				.getBaseTeamImageURL();
		// The built string is also written back into imagePath, so the next call overwrites any
		// value given to setImagePath. Example: base "img/" and id "12" give "img/12.png". A null
		// id gives "img/null.png".
		return imagePath = imagesBaseUrl + getCompetitionID() +".png";
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
