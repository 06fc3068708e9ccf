/*
 * Holds the splashScreenPicture string, which Gson reads under the same key; it is null when the
 * key is missing.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SplashScreenDataDto implements Serializable {

    private static final long serialVersionUID = 6676552812137433801L;


    @SerializedName("splashScreenPicture")
    private String splashScreenPicture;

    public String getSplashScreenPicture() {
        return splashScreenPicture;
    }

    public void setSplashScreenPicture(String splashScreenPicture) {
        this.splashScreenPicture = splashScreenPicture;
    }

}
