/*
 * Lists player roles, each tied to the exact string used for the type value, and resolves those
 * strings back to constants through a static map.
 */
package com.vallevel.corner.model;

import java.util.HashMap;
import java.util.Map;

public enum PlayerType {
    COACH("coach"), GOALKEEPER("Goalkeeper"), DEFENDER("Defender"), MIDFIELDER("Midfielder"), ATTACKER(
            "Attacker");
    private final String typeString;
    private static Map<String, PlayerType> sTypeStringMap;

    /**
     * Initialize the enum values in a Map.
     */
    static {
        // Filled once when the enum loads, after all constants exist. A get for any string not
        // listed, including a different letter case, returns null.
        sTypeStringMap = new HashMap<String, PlayerType>();
        for (PlayerType playerType : PlayerType.values()) {
            sTypeStringMap.put(playerType.getTypeString(), playerType);
        }
    }

    PlayerType(final String name) {
        typeString = name;
    }

    public String getTypeString() {
        return typeString;
    }

    @Override
    public String toString() {
        return typeString;
    }

    public static PlayerType getPlayerTypeByTypeString(String value) {
        return sTypeStringMap.get(value);
    }
}
