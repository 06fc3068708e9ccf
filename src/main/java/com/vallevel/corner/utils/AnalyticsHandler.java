/*
 * Static session and event hooks whose bodies are empty, so every call does nothing.
 */
package com.vallevel.corner.utils;

import android.content.Context;

public class AnalyticsHandler {

	public static void onStartSession(Context context) {
	}

	public static void onEndSession(Context context) {
	}

	public static void logEvent(String eventMessage) {
	}
}
