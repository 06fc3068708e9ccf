/*
 * Groups a team id and season id with the current, upcoming and previous match data objects for
 * that team. UserTeam creates one with the no-argument constructor, so every field starts null and
 * callers fill in the parts through the setters.
 */
package com.vallevel.corner.user;

import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.PreviousMatchDto;
import com.vallevel.corner.model.UpcomingMatchDto;

/**
 * This class is POJO for saving the match detail internally for user team.
 * 
 */

public class MatchDetails {
	
	private String teamId ;
	private String seasonId ;
	private CurrentMatchDto currentMatchDto ;
	private UpcomingMatchDto upcomingMatchDto ;
	private PreviousMatchDto  previousMatchDto ;
	
	public MatchDetails(){
		
	}
	
	/**
	 * Sets only the two ids; all three match objects stay null until they are set separately.
	 */
	public MatchDetails(String a_teamId,String a_seasonId){
		this.teamId = a_teamId ;
		this.seasonId = a_seasonId ;
	}

	public String getTeamId() {
		return teamId;
	}

	public void setTeamId(String teamId) {
		this.teamId = teamId;
	}

	/**
	 * Returns the season id given to the two-argument constructor or to setSeasonId.
	 */
	public String getSeaasonId() {
		return seasonId;
	}

	public void setSeasonId(String seaasonId) {
		this.seasonId = seaasonId;
	}

	public CurrentMatchDto getCurrentMatchDto() {
		return currentMatchDto;
	}

	public void setCurrentMatchDto(CurrentMatchDto currentMatchDto) {
		this.currentMatchDto = currentMatchDto;
	}

	public UpcomingMatchDto getUpcomingMatchDto() {
		return upcomingMatchDto;
	}

	public void setUpcomingMatchDto(UpcomingMatchDto upcomingMatchDto) {
		this.upcomingMatchDto = upcomingMatchDto;
	}

	public PreviousMatchDto getPreviousMatchDto() {
		return previousMatchDto;
	}

	public void setPreviousMatchDto(PreviousMatchDto previousMatchDto) {
		this.previousMatchDto = previousMatchDto;
	}
	
	/**
	 * Drops only the three match objects and keeps teamId and seasonId, so the same object can be
	 * refilled for the same team and season.
	 */
	public void clearMatchDetails(){
		this.currentMatchDto = null ;
		this.upcomingMatchDto = null ;
		this.previousMatchDto = null ;
	}

}
