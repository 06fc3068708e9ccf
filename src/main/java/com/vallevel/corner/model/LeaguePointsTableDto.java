/*
 * Holds one league standings table as Gson parses it: the list under the JSON key "Groups" and the
 * text under "type". Both fields stay null when their key is absent, and the setter stores the
 * caller's list itself rather than a copy.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LeaguePointsTableDto implements Serializable {

    private static final long serialVersionUID = 8442371693504633846L;

    @SerializedName("Groups")
    private List<LeagueGroupDto> leagueGroupDtos;

    @SerializedName("type")
    private String leagueType;

    public List<LeagueGroupDto> getLeagueGroupDtos() {
        return leagueGroupDtos;
    }

    /**
     * @param leagueGroupDtos the leagueGroupDtos to set
     */
    public void setLeagueGroupDtos(List<LeagueGroupDto> leagueGroupDtos) {
        this.leagueGroupDtos = leagueGroupDtos;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

}
