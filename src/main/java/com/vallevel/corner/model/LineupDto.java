/*
 * Carries the player list that Gson reads from the JSON key "lineups". The setter takes an
 * ArrayList rather than any List, and the field stays null if the key is absent.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LineupDto implements Serializable{

    private static final long serialVersionUID = -1906512940528319639L;
    @SerializedName("lineups")
    private ArrayList<PlayerDto> lineups;

    public ArrayList<PlayerDto> getLineups() {
        return lineups;
    }

    public void setLineups(ArrayList<PlayerDto> lineups) {
        this.lineups = lineups;
    }
}
