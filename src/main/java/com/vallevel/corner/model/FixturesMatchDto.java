/*
 * Gson-mapped response carrying only the "fixtures" list of UpcomingMatchDto plus the inherited
 * "app" block. The same key also appears in AllMatchesDto and LeagueFixtureDto.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FixturesMatchDto extends BAbstractDto{

	private static final long serialVersionUID = -4133557135142242733L;
	
	@SerializedName("fixtures")
	private List<UpcomingMatchDto> fixtures;

	public List<UpcomingMatchDto> getFixtures() {
		return fixtures;
	}

	public void setFixtures(List<UpcomingMatchDto> fixtures) {
		this.fixtures = fixtures;
	}
	
	
}
