/*
 * Lists the short codes of match events and maps each code back to its constant. The lookup uses a
 * static map that is filled once, when the enum class loads.
 */
package com.vallevel.corner.model;

import java.util.HashMap;
import java.util.Map;

public enum MatchItemType {

	PENALTY_MISSED("PM"),
	GOAL("G"),        
	YELLOW_CARD("YC"), 
	SECOND_YELLOW_CARD("Y2C"),    
	SUBSTITUTE_LIST("SUB"),
	SUBSTITUTE_OUT("SO"),
	SUBSTITUTE_IN("SI"),
	SUBSTITUTE_IN_OUT("SIO"),
	PENALTY_SHOOT_OUT_MISSED("PSM"),
	PENALTY_SHOOT_OUT_GOAL("PSG"),
	PENALTY_SAVED("PS"),
	PENALTY_GOAL("PG"),        
	OWN_GOAL("OG"),
	RED_CARD("RC"),    
	LINE_UP("L"),      
	ASSISTS("AS"),
	FULL_TIME("FT"),   
	HALF_TIME("HT");

    private static Map<String, MatchItemType> sTypeStringMap = new HashMap<String, MatchItemType>();

    private final String typeString;

    MatchItemType(String typeString) {
        this.typeString = typeString;
    }

    public String getTypeString() {
        return typeString;
    }

    /**
     * Because this returns the code, string concatenation prints "YC", while valueOf still expects
     * the constant name YELLOW_CARD.
     */
    @Override
    public String toString(){
        return typeString;
    }

    /**
     * Matches the whole code exactly, so "PS" gives PENALTY_SAVED and "PSG" gives
     * PENALTY_SHOOT_OUT_GOAL. Unknown, lowercase or null codes give null.
     */
    public static MatchItemType getMatchItemTypeByTypeString(String typeString) {
        return sTypeStringMap.get(typeString);
    }

    static {

        MatchItemType[] types = values();
        for (MatchItemType type : types) {
            sTypeStringMap.put(type.getTypeString(), type); 
        }

    }

}
