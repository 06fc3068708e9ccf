package com.vallevel.corner.model;

import java.io.Serializable;

/**
 * A country of the launch constants: code "cc" and name "cn", also the columns of its table.
 */
public class CountryDTO implements Serializable
{
	private static final long serialVersionUID = 3003265114916480054L;

	private String countryCode;
	private String countryName;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
