package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getTeamRankings: the team ranking rows.
 */
public class MatchRankDto extends BAbstractDto {

	private static final long serialVersionUID = -5811767097188041026L;

	@SerializedName("rankingData")
	private List<RankDTO> rankList;

	public List<RankDTO> getRankList() {
		return rankList;
	}
}
