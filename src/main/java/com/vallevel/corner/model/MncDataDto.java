/*
 * Holds two text settings read by Gson: a short code and a silent SMS prefix.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MncDataDto implements Serializable {
    
    private static final long serialVersionUID = 7251426958980841937L;

    @SerializedName("shortcode")
    private String shortcode;
    
    /**
     * The key "silent-sms.prefix" contains a hyphen and a dot, which no Java identifier can
     * contain. This annotation is therefore the only way Gson binds the key to this field.
     */
    @SerializedName("silent-sms.prefix")
    private String silentSmsPrefix;

    public String getShortcode() {
        return shortcode;
    }

    public void setShortcode(String shortcode) {
        this.shortcode = shortcode;
    }

    public String getSilentSmsPrefix() {
        return silentSmsPrefix;
    }

    public void setSilentSmsPrefix(String silentSmsPrefix) {
        this.silentSmsPrefix = silentSmsPrefix;
    }
}
