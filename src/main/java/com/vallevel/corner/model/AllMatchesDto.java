/*
 * Gson-mapped response holding one season's id and name, its past results, live match data and
 * upcoming fixtures, plus the "app" block inherited from BAbstractDto. Plain getters and setters
 * expose each field. No value is derived or checked.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllMatchesDto extends BAbstractDto {

	private static final long serialVersionUID = -1614946585759172796L;
	
	@SerializedName("seasonId")
	private String seasonId;
	
	@SerializedName("seasonName")
	private String seasonName;
	
	/**
	 * The JSON key is "Results" with a capital R, unlike the other keys here. Gson matches
	 * serialized names exactly, so a lowercase "results" key would leave this list null.
	 */
	@SerializedName("Results")
	private List<PreviousMatchDto> results;
	
	@SerializedName("liveMatchData")
	private CurrentMatchDto liveMatchData;
	
	@SerializedName("fixtures")
	private List<UpcomingMatchDto> fixtures;

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}

	public List<PreviousMatchDto> getResults() {
		return results;
	}

	public void setResults(List<PreviousMatchDto> results) {
		this.results = results;
	}

	public CurrentMatchDto getLiveMatchData() {
		return liveMatchData;
	}

	public void setLiveMatchData(CurrentMatchDto liveMatchData) {
		this.liveMatchData = liveMatchData;
	}

	public List<UpcomingMatchDto> getFixtures() {
		return fixtures;
	}

	public void setFixtures(List<UpcomingMatchDto> fixtures) {
		this.fixtures = fixtures;
	}
	
	
}
