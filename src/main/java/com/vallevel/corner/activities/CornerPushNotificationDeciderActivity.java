/*
 * Routes a notification tap into the app according to what the current task already holds. If the
 * base activity of the running task is the dashboard, the dashboard is brought forward; if the
 * base is the splash screen or this activity, the splash screen is started. Both intents carry the
 * open-fixtures action. With no task info, or any other base activity, nothing is launched, and
 * this activity finishes at the end of onCreate.
 */
package com.vallevel.corner.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Utils;

public class CornerPushNotificationDeciderActivity extends Activity {

	private static final String TAG = "CornerPushNotificationDeciderActivity -";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActivityManager.RunningTaskInfo runningTaskInfo = Utils.getRunningTaskInfo();

		if (runningTaskInfo != null) {
			// Class names of the running task's base and top activities
			String baseActivityClassName = runningTaskInfo.baseActivity.getClassName();
			String topActivityClassName = runningTaskInfo.topActivity.getClassName();

			Log.d(Configuration.TAG_APP, TAG + "onCreate -   baseActivityClassName :: " + baseActivityClassName);

			Log.d(Configuration.TAG_APP, TAG + "onCreate -   topActivityClassName :: " + topActivityClassName);

			if (baseActivityClassName.equalsIgnoreCase(Dashboard_Activity.class.getName())) {
				Intent intent = new Intent(CornerPushNotificationDeciderActivity.this,Dashboard_Activity.class);
				// CLEAR_TOP with SINGLE_TOP removes the activities above an existing dashboard and
				// delivers this intent to it through onNewIntent instead of creating a new
				// instance.
				intent.setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(AppConstants.NOTIFICATION_ACTION, AppConstants.OPEN_FIXTURES);
				startActivity(intent);

			} else if (baseActivityClassName.equalsIgnoreCase(Splash_Activity.class.getName()) || baseActivityClassName.equalsIgnoreCase(CornerPushNotificationDeciderActivity.class.getName())) {
				Intent intent = new Intent(CornerPushNotificationDeciderActivity.this,Splash_Activity.class);
				intent.setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra(AppConstants.NOTIFICATION_ACTION, AppConstants.OPEN_FIXTURES);
				startActivity(intent);
			}
		}
		/* Close this activity */
		finish();
	}
}
