/*
 * Sends a one-time code together with the chosen display name and avatar id to the validate-OTP
 * command; the server answers with a BAppDto. getUrlBuilder and saveInDatabase both read the three
 * fields, so the setters must be called before the request runs. After the parent's save step, the
 * same name and avatar id are written into the launch details held by the current UserTeam, and
 * its status is set to "ACTIVE".
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.BAppDto;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.PwLaunchDetailsDto;
import com.vallevel.corner.request.helper.UrlConstants;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

public class ValidateOtpRequest extends FootballRequest<BAppDto, ValidateOtpRequest> {

	/** Tag Name. */
	private static final String TAG = "ValidateOtpRequest - ";

	private String otp;

	private String name;

	private String avatarId;

	public ValidateOtpRequest(int a_RequestId, FootballRequestTask.IRequestStatus<BAppDto> a_ResponseListener) {
		super(a_RequestId, a_ResponseListener);
	}

	public String getAvatarId() {
		return this.avatarId;
	}

	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOtp() {
		return this.otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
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

		if (Configuration.DEBUG) {
			// Only a placeholder is logged, so the code itself never reaches the debug log.
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - Otp - <hidden>");
		}

		FootballURLBuilder urlBuilder = super.getUrlBuilder();

		// Path element, usable as command name.
		urlBuilder.appendPathElement(UrlConstants.PathElements.VALIDATE_OTP, false);

		// Additional parameters.
		urlBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.OTP, getOtp()));
		urlBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.NAME, getName()));
		urlBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.AVATAR_ID, getAvatarId()));

		return urlBuilder;
	}

	@Override
	protected void saveInDatabase(BAppDto a_Result) {
		// The parent's save runs first; the cached profile is patched only afterwards.
		super.saveInDatabase(a_Result);
		// The user team, its launch data and its details are each null-checked; if any is missing,
		// the local update is skipped without an error.
		UserTeam userTeam = CornerApplication.getUserTeam();
		if (null != userTeam) {
			LaunchDto launchDto = userTeam.getLaunchDto();
			if (null != launchDto) {
				PwLaunchDetailsDto details = launchDto.getPwLaunchDetailsDto();
				if (null != details) {
					// Uses the values this request sent, not fields of a_Result, so the cached
					// profile shows what the user submitted.
					details.setName(getName());
					details.setAvatarId(getAvatarId());
					details.setStatus("ACTIVE");
				}
			}
		}
	}

}
