package com.vallevel.corner.model;

import java.io.Serializable;
import java.util.Map;

/**
 * A team's statistics by BTeamStatsConstants name, all values as text. Filled by
 * TeamStatsApiDeserializer.
 */
public class StatsDto implements Serializable {

	private static final long serialVersionUID = 8229613253245379233L;

	private Map<String, String> stats;

	public Map<String, String> getStats() {
		return stats;
	}

	public void setStats(Map<String, String> stats) {
		this.stats = stats;
	}
}
