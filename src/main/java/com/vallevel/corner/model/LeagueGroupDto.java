package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One group of a league table: its name and its standings rows. The keys are capitalised like
 * the other keys of this response ("Groups", "Ranking", ...).
 */
public class LeagueGroupDto implements Serializable {

	private static final long serialVersionUID = -2800583306277418352L;

	@SerializedName("GroupName")
	private String groupName;

	@SerializedName("PointTable")
	private List<PointsDto> pointTable;

	public String getGroupName() {
		return groupName;
	}

	public List<PointsDto> getPointTable() {
		return pointTable;
	}
}
