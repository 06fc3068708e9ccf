/*
 * Wraps a statistics response. Gson puts the object under the short key "lms" into matchStatistics
 * and the text under "status" into status, and either is null when its key is missing.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class MatchStatisticsInfoDTO extends BAbstractDto {

    private static final long serialVersionUID = 6213875487290383905L;

    @SerializedName("lms")
    private MatchStatsDTO matchStatistics;

    @SerializedName("status")
    private String status;

    public MatchStatsDTO getMatchStatistics() {
        return matchStatistics;
    }

    public void setMatchStatistics(MatchStatsDTO matchStatistics) {
        this.matchStatistics = matchStatistics;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
