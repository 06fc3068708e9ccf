package com.vallevel.corner.request.tool;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.model.CompetitionsDto;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.MncDataDto;
import com.vallevel.corner.model.SplashScreenDataDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.request.impl.HTTPMethod;
import com.vallevel.corner.service.IManagerDelegate;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.corner.service.manager.SmsManager;

/**
 * Calls the launch endpoint. On response it stores the splash image path, competitions and user
 * settings, and it may ask the manager to send a silent SMS.
 */
public class LaunchRequest extends FootballRequest<LaunchDto, LaunchRequest> {
	private static final String TAG = "LaunchRequest - ";

	public LaunchRequest(int a_RequestId,
			FootballRequestTask.IRequestStatus<LaunchDto> responseListener) {
		super(a_RequestId, responseListener);
		// Launch responses go through LaunchApiDeserializer, so each section is parsed separately
		// and constants are parsed by hand.
		setJsonDeserializer(new LaunchApiDeserializer());
	}

	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if(Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG+"getUrlBuilder - ");
		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement("launch", false);
		// The three version parameters are always sent with empty values.
		footballURLBuilder.addParam(new EnhancedNameValuePair("constantsVersion", ""));
		footballURLBuilder.addParam(new EnhancedNameValuePair("competitionVersion", ""));
		footballURLBuilder.addParam(new EnhancedNameValuePair("msgVersion", ""));
		footballURLBuilder.addParam(new EnhancedNameValuePair("mnc", getMnc()));
		footballURLBuilder.addParam(new EnhancedNameValuePair("mcc", getMcc()));
		return footballURLBuilder;
	}

	@Override
	protected HTTPMethod getHTTPMethod() {
		return HTTPMethod.GET;
	}

	@Override
	protected void saveInDatabase(LaunchDto response) {
		// The base class save runs before any of the steps below.
		super.saveInDatabase(response);
		if(Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG+"saveInDatabase ");
		if (null != response) {
			SplashScreenDataDto splashScreenDataDto = response
					.getSplashScreenDataDto();
			if (null != splashScreenDataDto) {
				String a_ImagePath = splashScreenDataDto
						.getSplashScreenPicture();
				// The previous path is read before the new one is saved, so the comparison below
				// sees the old value.
				String a_PreviousImagePath = Preference_Manager.readString(
						CornerApplication.getApplication()
								.getApplicationContext(),
						"splash_screen_image_path", "");

				// A null or empty picture path leaves the stored path unchanged and sends no
				// command.
				if (!TextUtils.isEmpty(a_ImagePath)) {
					if (Configuration.DEBUG)
						Log.d(Configuration.TAG_APP, TAG
								+ "saveInDatabase ImagePath - " + a_ImagePath);
					if (Configuration.DEBUG)
						Log.d(Configuration.TAG_APP, TAG
								+ "saveInDatabase PreviousImagePath - "
								+ a_PreviousImagePath);
					Preference_Manager.saveString(CornerApplication
							.getApplication().getApplicationContext(),
							"splash_screen_image_path",
							a_ImagePath);

					// Command 3003 is sent only when the path differs from the stored one,
					// ignoring case. Repeating the same path sends nothing.
					if (!a_ImagePath.equalsIgnoreCase(a_PreviousImagePath)) {

						IManagerDelegate managerDelegate = CornerApplication
								.getApplication().getManagerMediator();
						Intent intent = new Intent();
						intent.putExtra(
								"com.vallevel.service.command",
								"get_splash_iamge");
						managerDelegate.sendCommand(
								3003,
								intent);
					}
				}
			}

			// parse and save in local DB
			CompetitionsDto[] competitionsDtos = response.getCompetitionsDto();

			if (null != competitionsDtos) {
				// The result of addCompetitions is only logged. A failure does not stop the user
				// and SMS steps that follow.
				boolean success = DBWrapper.addCompetitions(competitionsDtos,
						CornerApplication.getApplication()
								.getApplicationContext());
				if (success) {
					if (Configuration.DEBUG)
						Log.d(Configuration.TAG_APP, TAG
								+ "saveInDatabase - Competion added sucessfully");
				} else {
					if (Configuration.DEBUG)
						Log.e(Configuration.TAG_APP, TAG
								+ "saveInDatabase - Competion adding failed !!");
				}
			}

			CornerUserDto userDto = response.getUser();
			if (null != userDto) {
				String notificationStatus = userDto.getNotificationStatus();
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG
							+ "saveInDatabase notificationStatus - "
							+ notificationStatus);
				// Only a status of "2" changes the setting, and only to false. No value here turns
				// notifications back on.
				if (!TextUtils.isEmpty(notificationStatus)
						&& notificationStatus
								.equalsIgnoreCase("2")) {
					Preference_Manager
							.saveBoolean(CornerApplication.getApplication()
									.getApplicationContext(),
									"settings_notifications",
									false);
				}
				// user_id is overwritten only by a non-empty id, so an empty id keeps the earlier
				// one.
				if (!TextUtils.isEmpty(userDto.getUserId())) {
					Preference_Manager.saveString(CornerApplication
							.getApplication().getApplicationContext(),
							"user_id", userDto.getUserId());
				}
			}
			
			MncDataDto mncDataDto = response.getMncDataDto();
			if (null != mncDataDto) {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG
							+ "saveInDatabase ShortCode - "
							+ mncDataDto.getShortcode());
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG
							+ "saveInDatabase SilentSmsPrefix - "
							+ mncDataDto.getSilentSmsPrefix());

				// 5002 is returned when nothing is stored, so a first launch counts as eligible
				// under the check below.
				int status = Preference_Manager
						.readInt(CornerApplication.getApplication()
								.getApplicationContext(),
								"pref_sms_status",
								5002);
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG
							+ "Silent SMS status  - " + status);
				/*
				 * Send the silent SMS for a known user while the SMS status
				 * is still the default (5002) or 5003
				 */
				if (null != userDto && !TextUtils.isEmpty(userDto.getUserId())
						&& (status == SmsManager.SMS_FAILED || status == SmsManager.SIM_SWAP)) {
					Intent intent = new Intent();
					intent.putExtra("com.vallevel.service.command",
							"send_sms");
					intent.putExtra(
							"intent_sms_destination_address",
							mncDataDto.getShortcode());
					// The body is the prefix immediately followed by the user id, with no
					// separator. For example, prefix "AB " and id "42" give "AB 42".
					intent.putExtra("intent_sms_body",
							mncDataDto.getSilentSmsPrefix() + userDto.getUserId());

					IManagerDelegate iManagerDelegate = CornerApplication
							.getApplication().getManagerMediator();
					// When there is no mediator, the SMS command is dropped without notice.
					if (iManagerDelegate != null) {
						iManagerDelegate.sendCommand(
								3004, intent);
					}
				}

			}
		}
	}

}
