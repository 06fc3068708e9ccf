/*
 * Wraps the JSON object under "matchLineUp" and offers a shortcut to each team's lineup through
 * it.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class MatchLineupDto extends BAbstractDto{

    private static final long serialVersionUID = 3667623204164932182L;
    
    @SerializedName("matchLineUp")
    private MatchTeamLineupDto matchTeamLineupDto;

    /**
     * @return the matchTeamLineupDto
     */
    public MatchTeamLineupDto getMatchTeamLineupDto() {
        return matchTeamLineupDto;
    }

    /**
     * @param matchTeamLineupDto the matchTeamLineupDto to set
     */
    public void setMatchTeamLineupDto(MatchTeamLineupDto matchTeamLineupDto) {
        this.matchTeamLineupDto = matchTeamLineupDto;
    }
    
    /**
     * Delegates to the wrapped object, and returns null instead of throwing when "matchLineUp" was
     * absent. Callers must still check the result, which can also be null on its own.
     */
    public PlayingTeamLineupDto getTeam1LineupDto() {
        return (matchTeamLineupDto != null ? matchTeamLineupDto.getTeam1LineupDto() : null);
    }
    
    /**
     * Same null handling as getTeam1LineupDto, for team 2.
     */
    public PlayingTeamLineupDto getTeam2LineupDto() {
        return (matchTeamLineupDto != null ? matchTeamLineupDto.getTeam2LineupDto() : null);
    }

}
