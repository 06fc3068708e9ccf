package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

/**
 * The live match: adds the running score, clock and period to MatchDto. Scores, penalties and
 * minutes come as integer text.
 */
public class CurrentMatchDto extends MatchDto {

	private static final long serialVersionUID = 6307333295609702646L;

	@SerializedName("status")
	private String status;

	@SerializedName("team1Score")
	private String team1Score;

	@SerializedName("team2Score")
	private String team2Score;

	@SerializedName("team1Penalty")
	private String team1Penalty;

	@SerializedName("team2Penalty")
	private String team2Penalty;

	@SerializedName("matchPeriod")
	private String matchPeriod;

	/**
	 * Minutes played so far.
	 */
	@SerializedName("matchTime")
	private String matchTime;

	/**
	 * Added minutes, shown as "+n".
	 */
	@SerializedName("matchExtraTime")
	private String matchExtraTime;

	public String getStatus() {
		return status;
	}

	public String getTeam1Score() {
		return team1Score;
	}

	public String getTeam2Score() {
		return team2Score;
	}

	public String getTeam1Penalty() {
		return team1Penalty;
	}

	public String getTeam2Penalty() {
		return team2Penalty;
	}

	public String getMatchPeriod() {
		return matchPeriod;
	}

	public String getMatchTime() {
		return matchTime;
	}

	public String getMatchExtraTime() {
		return matchExtraTime;
	}
}
