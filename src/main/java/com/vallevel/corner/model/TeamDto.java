package com.vallevel.corner.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vallevel.corner.app.CornerApplication;

import java.io.Serializable;

/**
 * A team of a competition, from getCompetition or from the local Teams table.
 */
public class TeamDto implements Serializable {

	private static final long serialVersionUID = 6573497340427325207L;

	@SerializedName("teamId")
	private String teamId;

	@SerializedName("name")
	private String teamName;

	/**
	 * Not sent by the server; set from the database.
	 */
	private String teamImagePath;

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	/**
	 * When no path was set, it is built as the base team image URL plus the team id plus ".png",
	 * like CompetitionsDto.getImagePath.
	 */
	public String getTeamImagePath() {
		if (TextUtils.isEmpty(teamImagePath)) {
			return CornerApplication.getApplication().getBaseTeamImageURL() + teamId + ".png";
		}
		return teamImagePath;
	}

	public void setTeamImagePath(String teamImagePath) {
		this.teamImagePath = teamImagePath;
	}
}
