/*
 * Serializable competition entry read from JSON by "competitionId", "name" and "sid", with an icon
 * string and a favourite flag. getId and getName read competitionId and competitionName, so the
 * accessor names differ from the field names.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Competitions implements Serializable {
	private static final long serialVersionUID = -5949737334800352716L;
	@SerializedName("competitionId")
	private String competitionId;
	@SerializedName("name")
	private String competitionName;
	
	/**
	 * icon and isFav carry no annotation. When they are not filled from JSON, they hold null and
	 * false until their setters run.
	 */
	private String icon;
	@SerializedName("sid")
	private String sid;
	private boolean isFav;
	
	public String getId() {
		return competitionId;
	}

	public void setId(String id) {
		this.competitionId = id;
	}

	public String getName() {
		return competitionName;
	}

	public void setName(String name) {
		this.competitionName = name;
	}


	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public boolean isFav() {
		return isFav;
	}

	public void setFav(boolean isFav) {
		this.isFav = isFav;
	}

	
}
