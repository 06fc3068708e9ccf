/*
 * Holds one parsed push payload in two parts: the football event under JSON key "fb" and the alert
 * under key "aps". Gson fills both fields by those key names in GcmManager.onNewCommand, and
 * GcmManager later reads the alert part's text to show a status bar notification when the app is
 * not in the foreground.
 */
package com.vallevel.corner.gcm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CornerPushNotificationDto implements Serializable
{
    private static final long serialVersionUID = -2064002408538496749L;
    @SerializedName("fb")
    private FootbalNotificationDto footbalNotificationDto;
    @SerializedName("aps")
    private AlertNotificationDto alertNotificationDto;
    
    public FootbalNotificationDto getFootbalNotificationDto()
    {
        return footbalNotificationDto;
    }
    public void setFootbalNotificationDto(FootbalNotificationDto footbalNotificationDto)
    {
        this.footbalNotificationDto = footbalNotificationDto;
    }
    public AlertNotificationDto getAlertNotificationDto()
    {
        return alertNotificationDto;
    }
    public void setAlertNotificationDto(AlertNotificationDto alertNotificationDto)
    {
        this.alertNotificationDto = alertNotificationDto;
    }
    
}
