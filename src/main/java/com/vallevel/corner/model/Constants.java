package com.vallevel.corner.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The launch "constants" as key/value pairs (the UserDTO attribute map), stored in the Constants
 * table, plus the country list sent under "kickon.app.countryCodeAndNames". UserDTO is not
 * Serializable, so Java serialization of this class does not carry the attribute map.
 */
public class Constants extends UserDTO implements Serializable
{
	private static final long serialVersionUID = 127676442997482305L;

	private ArrayList<CountryDTO> countryDTO;

	public void setCountryDTO(ArrayList<CountryDTO> countryDTO) {
		this.countryDTO = countryDTO;
	}
}
