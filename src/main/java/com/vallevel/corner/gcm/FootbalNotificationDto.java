/*
 * Carries the football part of a push payload: team id, event code and alert text, filled by Gson
 * from the short JSON keys "tid", "c" and "a". It also turns the raw event code into a
 * PushNotificationEventType.
 */
package com.vallevel.corner.gcm;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FootbalNotificationDto implements Serializable
{
    
    private static final long serialVersionUID = 159986457562452791L;
    @SerializedName("tid")
    private String teamId;
    @SerializedName("c")
    private String eventCode;
    @SerializedName("a")
    private String alert;
    public String getAlert()
    {
        return alert;
    }
    public void setAlert(String alert)
    {
        this.alert = alert;
    }
    public String getTeamId()
    {
        return teamId;
    }
    public void setTeamId(String teamId)
    {
        this.teamId = teamId;
    }
    public String getEventCode()
    {
        return eventCode;
    }
    /**
     * Returns null when the code is null or empty, and also when no type matches it; for example
     * "rc" gives RED_CARD while "zz" gives null.
     */
    public PushNotificationEventType getEventCodebyType(){
        PushNotificationEventType eventType = null;
        if (!TextUtils.isEmpty(eventCode))
        {
            eventType = PushNotificationEventType.getPushNotificationTypeByTypeString(eventCode);
        }
        return eventType;
    }
    public void setEventCode(String eventCode)
    {
        this.eventCode = eventCode;
    }

}
