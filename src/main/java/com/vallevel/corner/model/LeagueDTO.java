/*
 * Plain holder for a league's name, int logo and id, set in the constructor and changeable through
 * setters. It is neither Serializable nor annotated for Gson.
 */
package com.vallevel.corner.model;

public class LeagueDTO {
	/**
	 * The fields are package-private, so classes in the same package can read and write them
	 * without the accessors.
	 */
	String lName;
	int lLogo;
	String lId;
	
	public LeagueDTO(String lName, int lLogo, String lId) {
		this.lName = lName;
		this.lLogo = lLogo;
		this.lId = lId;
	}

	public String getlName() {
		return lName;
	}

	public void setlName(String lName) {
		this.lName = lName;
	}

	public int getlLogo() {
		return lLogo;
	}

	public void setlLogo(int lLogo) {
		this.lLogo = lLogo;
	}

	public String getlId() {
		return lId;
	}

	public void setlId(String lId) {
		this.lId = lId;
	}
	
	
}
