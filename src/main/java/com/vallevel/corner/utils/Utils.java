/*
 * Static Android helpers. They delete a calendar event by id, build and post status-bar
 * notifications, hide the keyboard, share text, inspect the top running task through
 * ActivityManager, validate simple input, and compare a winner id with the signed-in user. The
 * task and winner helpers read the application context or UserTeam from CornerApplication.
 * sendNotification parses a JSON push payload and passes its message to displayNotification.
 * displayNotification in turn calls IsAppInForeground to choose which screen a tap opens.
 */
package com.vallevel.corner.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.vallevel.corner.activities.CornerPushNotificationDeciderActivity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.activities.Splash_Activity;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.NotificationActionDTO;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.kickon.airtel.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {

	private static final String TAG = "Utils -  ";

	/**
	 * Deletes the calendar provider event row with this id and returns the number of rows removed,
	 * which is 0 when none matched. The caller needs calendar write permission.
	 */
	public static int DeleteCalendarEntry(Context context, int entryID) {
		Uri eventsUri = Uri.parse("content://com.android.calendar/events");
		Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
		return context.getContentResolver().delete(eventUri, null, null);
	}

	public static boolean isNothing(String text) {
		// Null, the empty string and the text "null" in any letter case all count as nothing, so
		// "NULL" returns true.
		return TextUtils.isEmpty(text) || text.equalsIgnoreCase("null");
	}

	/**
	 * A tap always opens CornerPushNotificationDeciderActivity with the open-fixtures action.
	 * displayNotification, by contrast, picks its target from the foreground state.
	 */
	public static void displayPushNotification(Context context, String msg) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.ic_corner_logo)
				.setContentTitle(context.getString(R.string.app_name))
				.setStyle(
						new NotificationCompat.BigTextStyle()
								.bigText(msg)).setContentText(msg);
		Intent launch = null;
		launch = new Intent(context, CornerPushNotificationDeciderActivity.class);
		launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		launch.putExtra(AppConstants.NOTIFICATION_ACTION, AppConstants.OPEN_FIXTURES);
		// The request code and the notification id both come from the current time cast to int.
		// Separate calls therefore normally get distinct pending intents and notifications rather
		// than replacing one another.
		PendingIntent contentIntent = PendingIntent.getActivity(context,(int) System.currentTimeMillis(), launch,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(contentIntent);
		// Auto-cancel removes the notification once the user taps it.
		mBuilder.setAutoCancel(true);
		mNotificationManager.notify((int) System.currentTimeMillis(),
				mBuilder.build());
	}

	public static void cancelAllNotification(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancels every notification this app has posted, including those from both display
		// methods.
		mNotificationManager.cancelAll();

	}

	public static void displayNotification(Context context, String msg) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context)
				.setSmallIcon(R.drawable.ic_corner_logo)
				.setContentTitle(context.getString(R.string.app_name))
				.setStyle(
						new NotificationCompat.BigTextStyle()
								.bigText(msg)).setContentText(msg);
		Intent launch = null;
		// If this app's task is on top, a tap goes straight to the dashboard; otherwise it starts
		// from the splash screen.
		if(IsAppInForeground()){
			launch = new Intent(context, Dashboard_Activity.class);
		} else {
			launch = new Intent(context, Splash_Activity.class);
		}

		// With CLEAR_TOP and SINGLE_TOP, an instance of the target already in the task gets the
		// intent through onNewIntent. The activities above it are removed, and the target is not
		// recreated.
		launch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		launch.putExtra(AppConstants.NOTIFICATION_ACTION, AppConstants.OPEN_FIXTURES);
		PendingIntent contentIntent = PendingIntent.getActivity(context,(int) System.currentTimeMillis(), launch,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(contentIntent);
		mBuilder.setAutoCancel(true);
		mNotificationManager.notify((int) System.currentTimeMillis(),
				mBuilder.build());

	}

	/**
	 * A payload without "message" leaves msg empty, and a notification with empty text is still
	 * posted. Text that is not valid JSON is caught and printed, and nothing is shown.
	 */
	public static void sendNotification(Context context, String response) {

		try {
			JSONObject jsonObj = new JSONObject(response);
			String msg = "";
			if (jsonObj != null) {

				NotificationActionDTO mNotificationActionDTO = new NotificationActionDTO();
				if (jsonObj.has("message")) {
					mNotificationActionDTO.setMessage(jsonObj.getString("message"));
					msg = mNotificationActionDTO.getMessage();
				}
				if (jsonObj.has("matchId")) {
					mNotificationActionDTO.setMatchId(jsonObj.getString("matchId"));
				}
				if (jsonObj.has("type")) {
					mNotificationActionDTO.setReqType(jsonObj.getString("type"));
				}

			}
			displayNotification(context, msg);
		} catch (JSONException e) {

			System.out.println("EXCEPTION while parsing Notification");
		}

	}

	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
				Activity.INPUT_METHOD_SERVICE);
		View currentFocus = activity.getCurrentFocus();
		// The window token comes from the focused view, so nothing happens when no view has focus.
		if (currentFocus != null) {
			inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

	public static boolean isApplicationRunning() {
		Context context = CornerApplication.getApplication();
		ActivityManager am=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(Integer.MAX_VALUE);

		// Looks only at the first task returned. It matches with contains, so any top package
		// whose name includes this app's package also counts.
		String componentInfo = taskInfo.get(0).topActivity.getPackageName().toString();
		if(componentInfo.contains(context.getPackageName().toString())) {
			return true;
		}

		return false;
	}
	
	/**
	 * Requests at most one task and compares that task's top-activity package with this app's
	 * package, ignoring case. An empty task list gives false.
	 */
	public static boolean IsAppInForeground(){
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "IsAppInForeground");
		}
		Context context = CornerApplication.getApplication();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The first in the list of RunningTasks is always the foreground task.
		if (am == null) {
			am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
		
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ActivityManager.RunningTaskInfo topTaskInfo = tasks.get(0);
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG + "IsAppInForeground topActivity : " + topTaskInfo.topActivity);
			}
			String applicationPackageName = context.getPackageName();
			String topPackageName = topTaskInfo.topActivity.getPackageName();
			// top package name is the package name where the application is
			// running
			if (topPackageName.equalsIgnoreCase(applicationPackageName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the activity count of the top task when that task belongs to this app, and 0
	 * otherwise. Only one task is requested, so the loop runs at most once.
	 */
	public static int getNumOfActivities(){
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "IsAppInForeground");
		}
		Context context = CornerApplication.getApplication();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The first in the list of RunningTasks is always the foreground task.
		if (am == null) {
			am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
		int numOfActivities = 0;
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		for(ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG + "IsAppInForeground topActivity : " + runningTaskInfo.topActivity);
			}
			String applicationPackageName = context.getPackageName();
			String topPackageName = runningTaskInfo.topActivity.getPackageName();
			// top package name is the package name where the application is
			// running
			if (topPackageName.equalsIgnoreCase(applicationPackageName)) {
				numOfActivities = runningTaskInfo.numActivities;
			}
		}
		return numOfActivities;
	}
	
	/**
	 * Returns the top task's info when its top activity belongs to this app, and null otherwise,
	 * so callers must handle null.
	 */
	public static ActivityManager.RunningTaskInfo getRunningTaskInfo(){
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "IsAppInForeground");
		}
		Context context = CornerApplication.getApplication();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The first in the list of RunningTasks is always the foreground task.
		if (am == null) {
			am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}

		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		for (ActivityManager.RunningTaskInfo runningTaskInfo : tasks) {
			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG + "IsAppInForeground topActivity : " + runningTaskInfo.topActivity);
			}
			String applicationPackageName = context.getPackageName();
			String topPackageName = runningTaskInfo.topActivity.getPackageName();
			// top package name is the package name where the application is
			// running
			if (topPackageName.equalsIgnoreCase(applicationPackageName)) {
				return runningTaskInfo;
			}
		}
		return null;
	}
	/**
	 * Sends plain text with a subject through a system chooser titled "Share". The
	 * clear-when-task-reset flag removes the chosen target's activity from this task when the task
	 * is reset.
	 */
	public static void shareIntent(Activity activity, String content, String subject) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		activity.startActivity(Intent.createChooser(shareIntent, "Share"));
	}
	
	public static String getPlayStoreUrl(Context context){
		final String appPackageName = context.getPackageName();
		// For a package named a.b, this gives the store page URL ending in "?id=a.b".
		String playStoreUrl = "http://play.google.com/store/apps/details?id=" + appPackageName;
		return playStoreUrl;
	}
	
	public static boolean isMobileNoValid(String a_MobileNo) {
		// Accepts any non-empty run of ASCII digits with no length limit, so "1" passes and
		// "12-34" fails.
		return !TextUtils.isEmpty(a_MobileNo) && a_MobileNo.matches("[0-9]*");
	}
	
	
	public static boolean isNameValid(String a_Name) {
		boolean lIsNameValid = false;
		if (!TextUtils.isEmpty(a_Name)) {
			// Any character outside ASCII letters and digits, a space included, fails the name.
			// "Ann2" passes, "Ann Lee" fails, and an empty or null name returns false.
			Pattern p = Pattern.compile("[^a-zA-Z0-9]");
		    Matcher m = p.matcher(a_Name);
		    boolean b = m.find();
			lIsNameValid = !b;
		}
		return lIsNameValid;
	}
	
	/**
	 * Walks UserTeam, then LaunchDto, then the user, and returns false at any null link. It
	 * returns true only when both ids are non-empty and equal, with case counting.
	 */
	public static boolean isUserWinner(String a_winnerId) {
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "isUserWinner :: WinnerID -" + a_winnerId);
		}
		UserTeam userTeam = CornerApplication.getUserTeam();
		if (userTeam != null) {
			LaunchDto launchDto = userTeam.getLaunchDto();
			if (launchDto != null) {
				CornerUserDto cornerUser = launchDto.getUser();
				if (cornerUser != null) {
					String cornerUserId = cornerUser.getUserId();
					if(Configuration.DEBUG) {
						Log.d(Configuration.TAG_APP, TAG + "isUserWinner :: UserID - " + cornerUserId);
					}
					if (!TextUtils.isEmpty(cornerUserId) && !TextUtils.isEmpty(a_winnerId) && cornerUserId.equals(a_winnerId)) {
						return true;
					}
				}
			}
		}
		return false;

	}
}
