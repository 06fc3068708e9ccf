/*
 * Gson-mapped response whose "buyCreditOptions" array becomes a list of CreditsPriceDTO, one entry
 * per option object in the JSON, next to the inherited "app" block.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreditOptionsDto extends BAbstractDto {

	private static final long serialVersionUID = -4622356478888212322L;
	
	@SerializedName("buyCreditOptions")
	private List<CreditsPriceDTO> creditsPriceDTO;

	public List<CreditsPriceDTO> getCreditsPriceDTO() {
		return creditsPriceDTO;
	}

	public void setCreditsPriceDTO(List<CreditsPriceDTO> creditsPriceDTO) {
		this.creditsPriceDTO = creditsPriceDTO;
	}

	

}
