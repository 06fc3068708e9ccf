/*
 * Wraps the current match data that Gson reads from the JSON key "matchData". The getter returns
 * null when the response lacks that key.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class LiveMatchDto extends BAbstractDto{

    private static final long serialVersionUID = 4150123742729538006L;

    @SerializedName("matchData")
    private CurrentMatchDto matchData;

    /**
     * @return the matchData
     */
    public CurrentMatchDto getMatchData() {
        return matchData;
    }

    /**
     * @param matchData the matchData to set
     */
    public void setMatchData(CurrentMatchDto matchData) {
        this.matchData = matchData;
    }


}
