/*
 * Holds both teams' lineups, which Gson reads from the keys "team1Lineup" and "team2Lineup".
 * Either stays null when its key is absent.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchTeamLineupDto implements Serializable{

    private static final long serialVersionUID = 5697957744414045747L;

    @SerializedName("team1Lineup")
    private PlayingTeamLineupDto team1LineupDto;

    @SerializedName("team2Lineup")
    private PlayingTeamLineupDto team2LineupDto;

    /**
     * @return the team1LineupDto
     */
    public PlayingTeamLineupDto getTeam1LineupDto() {
        return team1LineupDto;
    }

    /**
     * @param team1LineupDto
     *            the team1LineupDto to set
     */
    public void PlayingTeamLineupDto(PlayingTeamLineupDto team1LineupDto) {
        // Stores team 1's lineup. Gson fills fields by reflection, so JSON parsing does not go
        // through this method or depend on its name.
        this.team1LineupDto = team1LineupDto;
    }

    /**
     * @return the team2LineupDto
     */
    public PlayingTeamLineupDto getTeam2LineupDto() {
        return team2LineupDto;
    }

    /**
     * @param team2LineupDto
     *            the team2LineupDto to set
     */
    public void setTeam2LineupDto(PlayingTeamLineupDto team2LineupDto) {
        this.team2LineupDto = team2LineupDto;
    }

}
