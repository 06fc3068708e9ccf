/*
 * Carries a LineupDto read from the teamLineup key, together with the seasonId string of the same
 * response; each is null when its key is absent.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class TeamLineupDto extends BAbstractDto {

    private static final long serialVersionUID = 4371323149587359666L;

    @SerializedName("teamLineup")
    private LineupDto teamLineup;

    @SerializedName("seasonId")
    private String seasonId;

    public LineupDto getTeamLineup() {
        return teamLineup;
    }

    public void setTeamLineup(LineupDto teamLineup) {
        this.teamLineup = teamLineup;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }
}
