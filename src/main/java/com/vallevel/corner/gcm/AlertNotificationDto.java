package com.vallevel.corner.gcm;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Alert part of a push payload, read from the "aps" object: the text shown in the notification.
 */
public class AlertNotificationDto implements Serializable
{
    private static final long serialVersionUID = 4710315262118463690L;
    @SerializedName("alert")
    private String alert;

    public String getAlert()
    {
        return alert;
    }
}
