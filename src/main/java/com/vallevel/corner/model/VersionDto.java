/*
 * Holds one version string per data category, which Gson reads from the JSON keys competitions,
 * constants, folders, messages and server_messages. It is Serializable, so it can be stored or
 * passed whole.
 */
package com.vallevel.corner.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VersionDto implements Serializable{

	private static final long serialVersionUID = 3986312510831298003L;
	@SerializedName("competitions")
	private String competitions;
	
	@SerializedName("constants")
	private String constants;
	
	@SerializedName("folders")
	private String folders;
	
	@SerializedName("messages")
	private String messages;
	
	/**
	 * The JSON key contains an underscore and the field does not; the field can be renamed freely
	 * because this annotation fixes the key.
	 */
	@SerializedName("server_messages")
	private String servermessages;

	public String getServermessages() {
		return servermessages;
	}

	public void setServermessages(String servermessages) {
		this.servermessages = servermessages;
	}

	public String getCompetitions() {
		return competitions;
	}

	public void setCompetitions(String competitions) {
		this.competitions = competitions;
	}

	public String getConstants() {
		return constants;
	}

	public void setConstants(String constants) {
		this.constants = constants;
	}

	public String getFolders() {
		return folders;
	}

	public void setFolders(String folders) {
		this.folders = folders;
	}

	public String getMessages() {
		return messages;
	}

	public void setMessages(String messages) {
		this.messages = messages;
	}

}
