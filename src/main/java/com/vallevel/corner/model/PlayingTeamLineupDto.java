/*
 * Groups one team's lineup, as a list of PlayerDto entries, with the team and coach names that
 * Gson reads from the lineups, teamName and coach keys.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayingTeamLineupDto implements Serializable {

    private static final long serialVersionUID = -604258694990971917L;

    @SerializedName("lineups")
    private ArrayList<PlayerDto> lineups;

    @SerializedName("teamName")
    private String teamName;

    @SerializedName("coach")
    private String coachName;

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public ArrayList<PlayerDto> getLineups() {
        return lineups;
    }

    public void setLineups(ArrayList<PlayerDto> lineups) {
        this.lineups = lineups;
    }

    /**
     * There is no setter for teamName, so within this class only deserialization fills it.
     */
    public String getTeamName() {
        return teamName;
    }

}
