/*
 * Carries the PredictQuestionnaireDto that Gson reads from the predict key, as a BAbstractDto
 * subclass; the getter returns null when that key is absent.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class PwQuestionnaireAnswersDto extends BAbstractDto {

    private static final long serialVersionUID = 4365255102401470172L;

    @SerializedName("predict")
    private PredictQuestionnaireDto predictQuestionnaireDto;

    public PredictQuestionnaireDto getPredictQuestionnaireDto() {
        return predictQuestionnaireDto;
    }

    public void setPredictQuestionnaireDto(PredictQuestionnaireDto mPredictQuestionnaireDto) {
        this.predictQuestionnaireDto = mPredictQuestionnaireDto;
    }
}
