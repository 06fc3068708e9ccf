/*
 * Carries the QuestionnaireResultDto that Gson reads from the result key; the field stays null
 * when the response has no such key.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

/**
 * This class is used for getting the pw response
 */
public class PwResponseDto extends BAbstractDto {

    private static final long serialVersionUID = -5818235617884486490L;

    @SerializedName("result")
    private QuestionnaireResultDto result;

    public QuestionnaireResultDto getResult() {
        return result;
    }

    public void setResult(QuestionnaireResultDto mResultDto) {
        this.result = mResultDto;
    }
}
