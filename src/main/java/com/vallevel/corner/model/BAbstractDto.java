/*
 * Common Serializable base for response DTOs, holding the "app" block that Gson fills from each
 * subclass's parsed JSON.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class BAbstractDto implements Serializable {
	private static final long serialVersionUID = -6048592198913307137L;
	@SerializedName("app")
	private BAppDto app;
	
	public BAppDto getApp() {
		return app;
	}
	public void setApp(BAppDto app) {
		this.app = app;
	}

}
