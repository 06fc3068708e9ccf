/*
 * Serializable favourite-team record holding a team's id, name and league, four colour strings and
 * two Twitter handles read from JSON. Nine fields are bound to JSON keys by @SerializedName.
 * competitionID and seasonID have no annotation and are read and written through their own setters
 * and getters. Every accessor returns or stores its field as is.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FavoriteTeamDataDto implements Serializable {

	private static final long serialVersionUID = 1832177216179596571L;
	
	/**
	 * Two handles are kept, defaultTwitterHandle and twitterHandle, each from its own key. Nothing
	 * in this class chooses between them.
	 */
	@SerializedName("defaultTwitterHandle")
	private String defaultTwitterHandle;
	
	/**
	 * Colour values stay plain strings as received; this class neither checks nor parses their
	 * format.
	 */
	@SerializedName("teamColor")
	private String teamColor;
	
	@SerializedName("twitterHandle")
	private String twitterHandle;
	
	@SerializedName("liveScoreColor")
	private String liveScoreColor;
	
	@SerializedName("teamNameColor")
	private String teamNameColor;
	
	@SerializedName("teamNameBgColor")
	private String teamNameBgColor;
	
	@SerializedName("teamName")
	private String teamName;
	
	@SerializedName("teamId")
	private String teamId;
	
	@SerializedName("leagueName")
	private String leagueName;
	
	/**
	 * Unlike the fields above, this field and seasonID are not tied to a JSON key by annotation.
	 */
	private String competitionID;
	
	private String seasonID;

	public String getDefaultTwitterHandle() {
		return defaultTwitterHandle;
	}

	public void setDefaultTwitterHandle(String defaultTwitterHandle) {
		this.defaultTwitterHandle = defaultTwitterHandle;
	}

	public String getTeamColor() {
		return teamColor;
	}

	public void setTeamColor(String teamColor) {
		this.teamColor = teamColor;
	}

	public String getTeamNameBgColor() {
		return teamNameBgColor;
	}

	public void setTeamNameBgColor(String teamNameBgColor) {
		this.teamNameBgColor = teamNameBgColor;
	}

	public String getTwitterHandle() {
		return twitterHandle;
	}

	public void setTwitterHandle(String twitterHandle) {
		this.twitterHandle = twitterHandle;
	}

	public String getTeamNameColor() {
		return teamNameColor;
	}

	public void setTeamNameColor(String teamNameColor) {
		this.teamNameColor = teamNameColor;
	}

	public String getLiveScoreColor() {
		return liveScoreColor;
	}

	public void setLiveScoreColor(String liveScoreColor) {
		this.liveScoreColor = liveScoreColor;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getSeasonID() {
		return seasonID;
	}

	public void setSeasonID(String seasonID) {
		this.seasonID = seasonID;
	}

	public String getCompetitionID() {
		return competitionID;
	}

	public void setCompetitionID(String competitionID) {
		this.competitionID = competitionID;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	
}
