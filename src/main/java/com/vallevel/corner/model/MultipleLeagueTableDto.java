/*
 * Holds several league tables from the JSON key "leagues". Each entry wraps a LeaguePointsTableDto
 * read from "Tables" with league name, competition and season details. "Tables" is the same key
 * and type that LeagueTableDto uses for a single table.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultipleLeagueTableDto extends BAbstractDto {

    private static final long serialVersionUID = -9092346496368984030L;

    @SerializedName("leagues")
    private List<MultipleLeaguePointsTableDto> multipleLeaguePointsTableDtos;

    /**
     * @return the multipleLeaguePointsTableDtos
     */
    public List<MultipleLeaguePointsTableDto> getMultipleLeaguePointsTableDtos() {
        return multipleLeaguePointsTableDtos;
    }

    /**
     * @param multipleLeaguePointsTableDtos the multipleLeaguePointsTableDtos to set
     */
    public void setMultipleLeaguePointsTableDtos(List<MultipleLeaguePointsTableDto> multipleLeaguePointsTableDtos) {
        this.multipleLeaguePointsTableDtos = multipleLeaguePointsTableDtos;
    }

}
