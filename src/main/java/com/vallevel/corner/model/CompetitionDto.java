package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Response of getCompetition: the teams of one competition. Not to be confused with
 * CompetitionsDto, a single competition of the launch response.
 */
public class CompetitionDto extends BAbstractDto {

	private static final long serialVersionUID = -2795608266038912042L;

	@SerializedName("teams")
	private ArrayList<TeamDto> teams;

	public ArrayList<TeamDto> getTeams() {
		return teams;
	}
}
