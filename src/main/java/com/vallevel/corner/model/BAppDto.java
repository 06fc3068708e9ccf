package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

/**
 * The "app" block of every response: the status code (0 and 22 mean success) and the server
 * time. It is also a whole response on its own (a body holding only "app"), so it extends
 * BAbstractDto and that nested block is checked like any other.
 */
public class BAppDto extends BAbstractDto {

	private static final long serialVersionUID = 8518091648310924825L;

	@SerializedName("statusCode")
	private int statusCode;

	/**
	 * Server time as yyyyMMddHHmm, for example "201502161540".
	 */
	@SerializedName("datetime")
	private String datetime;

	public int getStatusCode() {
		return statusCode;
	}

	public String getDatetime() {
		return datetime;
	}
}
