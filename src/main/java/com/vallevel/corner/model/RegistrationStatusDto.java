/*
 * Holds a single flag read from the otpValidation key; it stays false when the key is absent,
 * since boolean fields default to false.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegistrationStatusDto implements Serializable {

    private static final long serialVersionUID = -4730247794408745681L;

    @SerializedName("otpValidation")
    private boolean otpValidation;

    public boolean isOtpValidation() {
        return otpValidation;
    }

    public void setOtpValidation(boolean otpValidation) {
        this.otpValidation = otpValidation;
    }

}
