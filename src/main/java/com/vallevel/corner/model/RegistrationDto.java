/*
 * Carries the RegistrationStatusDto that Gson reads from the status key of a response; the getter
 * returns null when that key is missing.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class RegistrationDto extends BAbstractDto {

    private static final long serialVersionUID = 4029514838642659558L;

    @SerializedName("status")
    private RegistrationStatusDto registrationStatusDto;

    public RegistrationStatusDto getRegistrationStatusDto() {
        return registrationStatusDto;
    }

    public void setRegistrationStatusDto(RegistrationStatusDto registrationStatusDto) {
        this.registrationStatusDto = registrationStatusDto;
    }
}
