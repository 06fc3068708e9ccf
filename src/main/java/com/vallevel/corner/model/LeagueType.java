/*
 * Maps league type text to enum constants and back. Each constant carries its text, toString
 * returns that text, and a static map built once at class load turns text back into a constant.
 */
package com.vallevel.corner.model;

import java.util.HashMap;
import java.util.Map;

public enum LeagueType {

    TEAM("Team"),
    LEAGUE("League"),
    CLUB("club"),
    TOURNAMENT("Tournament");

    private static Map<String, LeagueType> sTypeStringMap = new HashMap<String, LeagueType>();

    private final String typeString;

    LeagueType(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }

    @Override
    public String toString() {
        return typeString;
    }

    /**
     * Matches the text exactly and case-sensitively: "club" returns CLUB, while "Club", any
     * unknown text or null returns null.
     */
    public static LeagueType getLeagueTypeByTypeString(String typeString) {
        return sTypeStringMap.get(typeString);
    }

    static {

        // The map is filled here, after every constant and the map field exist. The constructors
        // run before the map field is initialized, so they could not add themselves.
        LeagueType[] types = values();
        for (LeagueType type : types) {
            sTypeStringMap.put(type.getTypeString(), type);
        }

    }

}
