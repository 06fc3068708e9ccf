/*
 * Groups a user's inbox messages with the nearby-fans data; both fields stay null until their
 * setters are called.
 */
package com.vallevel.corner.model;

import java.util.ArrayList;

public class UserInboxDTO
{
    private ArrayList<UserMessageDTO> messageList;
    private NearbyFansDTO nearbyFansDTO;
    
	public NearbyFansDTO getNearbyFansDTO() {
		return nearbyFansDTO;
	}
	public void setNearbyFansDTO(final NearbyFansDTO nearbyFansDTO) {
		this.nearbyFansDTO = nearbyFansDTO;
	}
	public ArrayList<UserMessageDTO> getMessageList() {
		return messageList;
	}
	public void setMessageList(final ArrayList<UserMessageDTO> messageList) {
		this.messageList = messageList;
	}
}
