package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.PwLaunchDetailsDto;
import com.vallevel.corner.model.RegistrationDto;
import com.vallevel.corner.model.RegistrationStatusDto;
import com.vallevel.corner.request.helper.UrlConstants;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

/**
 * Carries msisdn, name and avatar id. On a response it copies them into the cached launch data of
 * the current user team.
 */
public class RegisterUserRequest extends
		FootballRequest<RegistrationDto, RegisterUserRequest> {
	private static final String TAG = "RegisterUserRequest - ";

	private String msisdn;
	private String name;
	private String avatarId;

	public RegisterUserRequest(int a_RequestId,
			FootballRequestTask.IRequestStatus<RegistrationDto> responseListener) {
		super(a_RequestId, responseListener);
	}
	
	
	
	public String getMsisdn() {
		return msisdn;
	}



	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}



	public String getName() {
		return name;
	}



	public void setName(String name) {
		this.name = name;
	}



	public String getAvatarId() {
		return avatarId;
	}



	public void setAvatarId(String avatarId) {
		this.avatarId = avatarId;
	}



	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - ");
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - Msisdn - " + getMsisdn());
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - Name -  " + getName());
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - avatarId - " + getAvatarId());

		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement(UrlConstants.PathElements.REGISTER_USER_REQUEST, false);
		footballURLBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.MSISDN, getMsisdn()));
		footballURLBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.NAME, getName()));
		footballURLBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.AVATAR_ID, getAvatarId()));
		
		return footballURLBuilder;
	}
	

	@Override
	protected void saveInDatabase(RegistrationDto response) {
		super.saveInDatabase(response);
		// This updates only the in-memory launch objects and writes nothing to the database. Each
		// null level along the way skips the updates beneath it.
		if (null != response) {
			UserTeam userTeam = CornerApplication.getUserTeam();			
			if(null != userTeam){
				LaunchDto launchDto = userTeam.getLaunchDto();
				if(null != launchDto){
					PwLaunchDetailsDto launchDetailsDto = launchDto.getPwLaunchDetailsDto();
					if(null != launchDetailsDto){
						launchDetailsDto.setName(getName());
						launchDetailsDto.setAvatarId(getAvatarId());
						
						RegistrationStatusDto registrationStatusDto = response.getRegistrationStatusDto();
						if(null != registrationStatusDto){
							boolean otpValidationRequired = registrationStatusDto.isOtpValidation();
							// The status becomes ACTIVE only when the response needs no OTP
							// validation. Otherwise it is left unchanged.
							if(null != launchDetailsDto && !otpValidationRequired){
								launchDetailsDto.setStatus("ACTIVE");
							}
						}						
					}
					
					// The msisdn is stored on the user even when the predict-and-win details are
					// missing.
					CornerUserDto cornerUserDto = launchDto.getUser();
					if(null != cornerUserDto){
						cornerUserDto.setMsisdn(getMsisdn()); 
					}
				}		
			}
		}
	}

}
