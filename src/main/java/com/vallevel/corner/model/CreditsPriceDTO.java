/*
 * One credit option read from JSON: its id, price point, credit count and validity. All four are
 * kept as strings, so callers must parse credits or validity themselves before any arithmetic or
 * comparison.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditsPriceDTO implements Serializable{

	private static final long serialVersionUID = -8306034635265541266L;
	@SerializedName("creditOptionId")
	private String creditOptionId;
	
	/**
	 * The JSON key is the lowercase "pricepoint", and the getter and setter keep that spelling.
	 */
	@SerializedName("pricepoint")
	private String pricepoint;
	
	@SerializedName("credits")
	private String credits;
	
	@SerializedName("validity")
	private String validity;

	public String getCreditOptionId() {
		return creditOptionId;
	}

	public void setCreditOptionId(String creditOptionId) {
		this.creditOptionId = creditOptionId;
	}

	public String getCredits() {
		return credits;
	}

	public void setCredits(String credits) {
		this.credits = credits;
	}

	public String getPricepoint() {
		return pricepoint;
	}

	public void setPricepoint(String pricepoint) {
		this.pricepoint = pricepoint;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

	
	
	
}
