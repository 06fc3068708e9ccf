/*
 * Carries a FavoriteTeamDataDto from the teamData key and a twitter handle from the twitterHandle
 * key of the same response.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class TeamDataDto extends BAbstractDto {

    private static final long serialVersionUID = 8609238468201560558L;

    @SerializedName("teamData")
    private FavoriteTeamDataDto favoriteTeamDataDto;
    /**
     * The key twitterHandle is bound to a field named leagueTwitterHandle, so a search for the key
     * name will not find this getter.
     */
    @SerializedName("twitterHandle")
    private String leagueTwitterHandle;

    public FavoriteTeamDataDto getFavoriteTeamDataDto() {
        return favoriteTeamDataDto;
    }

    public void setFavoriteTeamDataDto(FavoriteTeamDataDto favoriteTeamDataDto) {
        this.favoriteTeamDataDto = favoriteTeamDataDto;
    }

    public String getLeagueTwitterHandle() {
        return leagueTwitterHandle;
    }

    public void setLeagueTwitterHandle(String leagueTwitterHandle) {
        this.leagueTwitterHandle = leagueTwitterHandle;
    }

}
