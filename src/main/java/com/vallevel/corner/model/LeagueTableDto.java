/*
 * Wraps a standings response. Gson binds the object under the JSON key "Tables" to a
 * LeaguePointsTableDto, which is null when that key is missing.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class LeagueTableDto extends BAbstractDto {

    /**
     * Fixed league type strings shared through this class. The "type" value in
     * LeaguePointsTableDto is a plain String, so nothing in deserialization ties it to these two
     * values.
     */
    public static final String LEAGUE_TYPE_MULTIPLE_GROUP = "multipleGroup";
    public static final String LEAGUE_TYPE_SINGLE_LIST = "singleList";
    private static final long serialVersionUID = 2140803415528200071L;
    @SerializedName("Tables")
    private LeaguePointsTableDto leaguePointsTableDto;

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

}
