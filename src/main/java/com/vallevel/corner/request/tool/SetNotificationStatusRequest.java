/*
 * Builds the server request that turns push notifications on or off for this client, with an
 * EnableNotificationDto as the typed result. The status flag, client type and push token are plain
 * fields that getUrlBuilder reads when it is called, so callers must set them through the setters
 * before the request builds its URL. The URL adds a "setNotificationStatus" path element and the
 * three values as parameters to the builder prepared by FootballRequest.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.model.EnableNotificationDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class SetNotificationStatusRequest extends FootballRequest<EnableNotificationDto, SetNotificationStatusRequest> {

	/** Tag Name. */
	private static final String TAG = "SetNotificationStatusRequest - ";

	/**
	 * Starts false, so without setStatus the request sends status=1 (see the mapping in
	 * getUrlBuilder).
	 */
	private boolean status;

	/**
	 * Starts as an empty string, so the pushNotificationToken parameter gets a non-null value even
	 * if the setter is never called.
	 */
	private String pushNotificationToken = "";

	/**
	 * Sent as the clientType parameter exactly as written here unless setClientType replaces it.
	 */
	private String clientType = "ANDRIOD";

	public SetNotificationStatusRequest(int a_RequestId, FootballRequestTask.IRequestStatus<EnableNotificationDto> a_ResponseListener) {
		super(a_RequestId, a_ResponseListener);
	}

	public boolean getStatus() {
		return this.status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getClientType() {
		return this.clientType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public String getPushNotificationToken() {
		return this.pushNotificationToken;
	}

	public void setPushNotificationToken(String pushNotificationToken) {
		this.pushNotificationToken = pushNotificationToken;
	}

	/**
	 * Returns the URL Builder that permits to build the execution URL of this
	 * request.
	 * 
	 * @return URL Builder permitting to execute this request.
	 * 
	 * @see com.vallevel.corner.request.impl.FootballRequest#getUrlBuilder()
	 */
	@Override
	protected FootballURLBuilder getUrlBuilder() {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - ");
		}

		// Extends the builder prepared by the parent request rather than creating a new one.
		FootballURLBuilder urlBuilder = super.getUrlBuilder();

		// Path element, usable as command name.
		urlBuilder.appendPathElement("setNotificationStatus", false);

		// Additional parameters.
		urlBuilder.addParam(new EnhancedNameValuePair("clientType", getClientType()));
		// The flag is sent inverted as an integer: setStatus(true) sends status=0 and
		// setStatus(false) sends status=1.
		int notificationBool = getStatus() ? 0 : 1;
		urlBuilder.addParam(new EnhancedNameValuePair("status", notificationBool));
		urlBuilder.addParam(new EnhancedNameValuePair("pushNotificationToken", getPushNotificationToken()));

		return urlBuilder;
	}

}
