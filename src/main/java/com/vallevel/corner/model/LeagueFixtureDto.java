/*
 * Serializable record of one league's fixtures: league name, competition and season ids, season
 * name, and the "fixtures" list of UpcomingMatchDto. Unlike FixturesMatchDto, it does not extend
 * BAbstractDto, so it carries no "app" block.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LeagueFixtureDto implements Serializable{

	private static final long serialVersionUID = -1060413499695705957L;
	@SerializedName("leagueName")
	private String leagueName;
	
	@SerializedName("competitionId")
	private String competitionId;
	
	@SerializedName("seasonId")
	private String seasonId;
	
	/**
	 * This list is null, not empty, when the key is absent from the JSON, so callers should check
	 * it before iterating.
	 */
	@SerializedName("fixtures")
	private List<UpcomingMatchDto> fixtures;
	
	@SerializedName("seasonName")
	private String seasonName;

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getCompetitionId() {
		return competitionId;
	}

	public void setCompetitionId(String competitionId) {
		this.competitionId = competitionId;
	}

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}

	public List<UpcomingMatchDto> getFixtures() {
		return fixtures;
	}

	public void setFixtures(List<UpcomingMatchDto> fixtures) {
		this.fixtures = fixtures;
	}

	public String getSeasonName() {
		return seasonName;
	}

	public void setSeasonName(String seasonName) {
		this.seasonName = seasonName;
	}
	
	
	
	
}
