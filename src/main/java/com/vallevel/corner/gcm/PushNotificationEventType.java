/*
 * Maps the short event codes in a payload's "c" field to football event types. A static map,
 * filled from values() once at class initialization, gives the lookup from code back to constant.
 */
package com.vallevel.corner.gcm;

import java.util.HashMap;
import java.util.Map;

public enum PushNotificationEventType
{
    KICK_OFF("kko"),
    HALFTIME("ht2h"),
    GOAL_NORMAL("g"),
    OWN_GOAL("og"),
    GOAL_ASSISTED("as"),
    GOAL_PENALTY("pg"),
    RED_CARD("rc"),
    YELLOW_CARD("yc"),
    YELLOW_CARD2("y2c"),
    FULLTIME("ft"),
    EXTRA_TIME("e2"),
    FULL_TIME_POST_MATCH_ANALYSIS("ftpma"),
    EXTRA_TIME_POST_MATCH_ANALYSIS("etpma");
    
    private final String typeString;

    private PushNotificationEventType(String s)
    {
        typeString = s;
    }

    public String getTypeString()
    {
        return typeString;
    }

    /**
     * Returns the code rather than the constant name, so string concatenation shows "rc" for
     * RED_CARD.
     */
    @Override
    public String toString()
    {
        return typeString;
    }
    
    private static Map<String, PushNotificationEventType> sTypeStringMap = new HashMap<String, PushNotificationEventType>();

    static
    {
        for (PushNotificationEventType type : PushNotificationEventType.values())
        {
            sTypeStringMap.put(type.getTypeString(), type);
        }
    }

    /**
     * Returns null for an unknown code, and also for null input, since a HashMap lookup accepts a
     * null key.
     */
    public static PushNotificationEventType getPushNotificationTypeByTypeString(String name)
    {
        return sTypeStringMap.get(name);
    }
    
}
