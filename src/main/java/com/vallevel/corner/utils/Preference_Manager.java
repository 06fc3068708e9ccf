package com.vallevel.corner.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Reads and writes the app's settings in one private SharedPreferences file. A key that was never
 * written reads as the given default. The GCM registration ("gcm_pref") is kept in its own file
 * and not here.
 */
public class Preference_Manager {

	private static final String TAG = "Preference_Manager - ";

	private static final String PREFERENCE_FILE = "corner_pref";

	public static SharedPreferences getPreferences(Context a_Context) {
		return a_Context.getSharedPreferences(PREFERENCE_FILE, Context.MODE_PRIVATE);
	}

	public static String readString(Context a_Context, String a_Key, String a_Default) {
		return getPreferences(a_Context).getString(a_Key, a_Default);
	}

	public static void saveString(Context a_Context, String a_Key, String a_Value) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "saveString - " + a_Key + " : " + a_Value);
		getPreferences(a_Context).edit().putString(a_Key, a_Value).commit();
	}

	public static boolean readBoolean(Context a_Context, String a_Key, boolean a_Default) {
		return getPreferences(a_Context).getBoolean(a_Key, a_Default);
	}

	public static void saveBoolean(Context a_Context, String a_Key, boolean a_Value) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "saveBoolean - " + a_Key + " : " + a_Value);
		getPreferences(a_Context).edit().putBoolean(a_Key, a_Value).commit();
	}

	public static int readInt(Context a_Context, String a_Key, int a_Default) {
		return getPreferences(a_Context).getInt(a_Key, a_Default);
	}

	public static void saveInt(Context a_Context, String a_Key, int a_Value) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "saveInt - " + a_Key + " : " + a_Value);
		getPreferences(a_Context).edit().putInt(a_Key, a_Value).commit();
	}
}
