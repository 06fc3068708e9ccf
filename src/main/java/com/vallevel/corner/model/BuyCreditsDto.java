/*
 * Gson-mapped response that turns the JSON "result" object into a BuyCreditsResultDto, next to the
 * inherited "app" block. The field name differs from the key, so only the annotation links them.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

public class BuyCreditsDto extends BAbstractDto{

	private static final long serialVersionUID = -8357786194529961664L;

	@SerializedName("result")
	private BuyCreditsResultDto buyCreditsResultDto;

	public BuyCreditsResultDto getBuyCreditsResultDto() {
		return buyCreditsResultDto;
	}

	public void setBuyCreditsResultDto(BuyCreditsResultDto buyCreditsResultDto) {
		this.buyCreditsResultDto = buyCreditsResultDto;
	}
	
	
	
	
}
