/*
 * Holds the list of past match results that Gson binds from the JSON key "Results". The key is
 * matched with its capital letter, so a lowercase "results" would leave the list null.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchResultDto extends BAbstractDto {

    private static final long serialVersionUID = -8169955237269739512L;

    @SerializedName("Results")
    private List<PreviousMatchDto> results;

    /**
     * @return the results
     */
    public List<PreviousMatchDto> getResults() {
        return results;
    }

    /**
     * @param results the results to set
     */
    public void setResults(List<PreviousMatchDto> results) {
        this.results = results;
    }

}
