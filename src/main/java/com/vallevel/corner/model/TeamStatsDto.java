/*
 * Carries a StatsDto read from the stats key, together with the seasonId string of the same
 * response; each stays null when its key is missing.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class holds the specific team stats.
 */
public class TeamStatsDto extends BAbstractDto {

    private static final long serialVersionUID = 6228519234924796166L;

    @SerializedName("stats")
    private StatsDto stats;

    @SerializedName("seasonId")
    private String seasonId;

    public StatsDto getStats() {
        return stats;
    }

    public void setStats(StatsDto stats) {
        this.stats = stats;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
