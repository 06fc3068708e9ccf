/*
 * Holds one player entry from a lineup response, with every value kept as the raw string Gson
 * reads, and turns the position string into a PlayerType when asked.
 */
package com.vallevel.corner.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class is holds the Individual player information.
 */
public class PlayerDto implements Serializable {

    private static final long serialVersionUID = -1857773666158514173L;

    @SerializedName("person")
    private String playerName;

    @SerializedName("person_id")
    private String player_Id;

    /**
     * Shirt number and age stay strings, so numeric checks or sorting need parsing by the caller.
     */
    @SerializedName("shirtNo")
    private String shirtNumber;

    @SerializedName("age")
    private String playerAge;

    @SerializedName("type")
    private String playerType;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayer_Id() {
        return player_Id;
    }

    public void setPlayer_Id(String player_Id) {
        this.player_Id = player_Id;
    }

    public String getShirtNumber() {
        return shirtNumber;
    }

    public void setShirtNumber(String shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public String getPlayerAge() {
        return playerAge;
    }

    public void setPlayerAge(String playerAge) {
        this.playerAge = playerAge;
    }

    public PlayerType getPlayerType() {
        // Looks up the exact, case-sensitive string in PlayerType. Null or empty gives DEFENDER,
        // but a non-empty string that matches no constant gives null. Example: "Midfielder" gives
        // MIDFIELDER, while "midfielder" gives null.
        return !(TextUtils.isEmpty(playerType)) ? PlayerType.getPlayerTypeByTypeString(playerType)
                : PlayerType.DEFENDER;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

}
