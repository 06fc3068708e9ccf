package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "result" block after saving predictions: the user's updated statistics.
 */
public class QuestionnaireResultDto implements Serializable {

	private static final long serialVersionUID = 1943789930480424517L;

	@SerializedName("pwstats")
	private UserStatsDto uSerStats;

	public UserStatsDto getUSerStats() {
		return uSerStats;
	}
}
