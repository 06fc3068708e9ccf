/*
 * Carries the list of LeagueFixtureDto entries that Gson reads from the leagues key. The field and
 * accessors spell it leauges, so only the key string ties them to the JSON.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TeamUpcomingMatchesDto extends BAbstractDto {

    private static final long serialVersionUID = -3878714721057188340L;

    @SerializedName("leagues")
    private List<LeagueFixtureDto> leaugesFixtures;

    public List<LeagueFixtureDto> getLeaugesFixtures() {
        return leaugesFixtures;
    }

    public void setLeaugesFixtures(List<LeagueFixtureDto> leaguesFixtures) {
        this.leaugesFixtures = leaguesFixtures;
    }
}
