package com.vallevel.corner.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * A match as the server sends it in fixtures, results and live data. UpcomingMatchDto,
 * PreviousMatchDto and CurrentMatchDto add to it.
 */
public class MatchDto implements Serializable {

	private static final long serialVersionUID = -535159692520653774L;

	@SerializedName("matchId")
	private String matchId;

	/**
	 * Kick-off as epoch milliseconds in a string, for example "1420106400000".
	 */
	@SerializedName("matchStartTime")
	private String matchStartTime;

	@SerializedName("team1Id")
	private String team1Id;

	@SerializedName("team2Id")
	private String team2Id;

	@SerializedName("team1Name")
	private String team1Name;

	@SerializedName("team2Name")
	private String team2Name;

	@SerializedName("venue")
	private String venue;

	@SerializedName("venueName")
	private String venueName;

	@SerializedName("venueCity")
	private String venueCity;

	@SerializedName("matchDay")
	private String matchDay;

	/**
	 * Set by the client from the league the match is listed under when the server leaves it out.
	 */
	@SerializedName("leagueName")
	private String leagueName;

	@SerializedName("weatherInfo")
	private WeatherInfoDto weatherInfo;

	/**
	 * True when the user has already made a prediction for this match.
	 */
	@SerializedName("prediction")
	private boolean prediction;

	/**
	 * Kick-off parsed from matchStartTime on first access; transient, so Gson leaves it alone.
	 */
	private transient Date time;

	public MatchDto() {
	}

	public String getMatchId() {
		return matchId;
	}

	public String getMatchStartTime() {
		return matchStartTime;
	}

	public String getTeam1Id() {
		return team1Id;
	}

	public String getTeam2Id() {
		return team2Id;
	}

	public String getTeam1Name() {
		return team1Name;
	}

	public String getTeam2Name() {
		return team2Name;
	}

	public String getVenue() {
		return venue;
	}

	public String getVenueName() {
		return venueName;
	}

	public String getVenueCity() {
		return venueCity;
	}

	public String getMatchDay() {
		return matchDay;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public WeatherInfoDto getWeatherInfo() {
		return weatherInfo;
	}

	public boolean getPrediction() {
		return prediction;
	}

	/**
	 * Kick-off time, used to sort fixtures. Never null: a missing or non-numeric matchStartTime
	 * gives the latest possible date, so such matches sort last.
	 */
	public Date getTime() {
		if (time == null) {
			long millis = Long.MAX_VALUE;
			if (!TextUtils.isEmpty(matchStartTime)) {
				try {
					millis = Long.parseLong(matchStartTime.trim());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			time = new Date(millis);
		}
		return time;
	}
}
