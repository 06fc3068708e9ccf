/*
 * Gson-mapped response whose "contests" array becomes a list of ContestInfoDto, next to the
 * inherited "app" block. The getter and setter names are plural while the field name is singular.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContestOptionsDto extends BAbstractDto {

	private static final long serialVersionUID = -2065002207532605267L;
	
	@SerializedName("contests")
	private List<ContestInfoDto> contestInfoDto;

	public List<ContestInfoDto> getContestInfoDtos() {
		return contestInfoDto;
	}

	public void setContestInfoDtos(List<ContestInfoDto> contestInfoDto) {
		this.contestInfoDto = contestInfoDto;
	}

	
	
	
}
