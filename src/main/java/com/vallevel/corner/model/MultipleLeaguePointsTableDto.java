package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One league entry in a multi-league response. Ids are strings kept as sent, and the nested table
 * has the same shape as in LeagueTableDto.
 */
public class MultipleLeaguePointsTableDto implements Serializable {

    private static final long serialVersionUID = -8697118067418805990L;

    @SerializedName("leagueName")
    private String leagueName;

    /**
     * Kept as a string and never parsed, so any id format the response carries is accepted.
     */
    @SerializedName("competitionId")
    private String competitionId;

    @SerializedName("seasonId")
    private String seasonId;

    @SerializedName("seasonName")
    private String seasonName;

    /**
     * Each league carries its own "Tables" object, null when that league has none.
     */
    @SerializedName("Tables")
    private LeaguePointsTableDto leaguePointsTableDto;

    /**
     * @return the leagueName
     */
    public String getLeagueName() {
        return leagueName;
    }

    /**
     * @param leagueName the leagueName to set
     */
    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    /**
     * @return the competitionId
     */
    public String getCompetitionId() {
        return competitionId;
    }

    /**
     * @param competitionId the competitionId to set
     */
    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    /**
     * @return the seasonId
     */
    public String getSeasonId() {
        return seasonId;
    }

    /**
     * @param seasonId the seasonId to set
     */
    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    /**
     * @return the leaguePointsTableDto
     */
    public LeaguePointsTableDto getLeaguePointsTableDto() {
        return leaguePointsTableDto;
    }

    /**
     * @param leaguePointsTableDto the leaguePointsTableDto to set
     */
    public void setLeaguePointsTableDto(LeaguePointsTableDto leaguePointsTableDto) {
        this.leaguePointsTableDto = leaguePointsTableDto;
    }

    /**
     * @return the seasonName
     */
    public String getSeasonName() {
        return seasonName;
    }

    /**
     * @param seasonName
     *            the seasonName to set
     */
    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }




}
