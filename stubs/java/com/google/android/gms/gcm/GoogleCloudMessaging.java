/*
 * Stand-in for Google's push client com.google.android.gms.gcm.GoogleCloudMessaging (Google Play
 * services GCM), which no package registry serves. It holds only what the app calls. There is no
 * push server behind it: register() hands out an id computed on the device, and messages reach
 * the app only as broadcasts of com.google.android.c2dm.intent.RECEIVE sent by the host.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleCloudMessaging {

	/** Google's value of the message type of a send error. */
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	/** Google's value of the message type telling that pending messages were deleted. */
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	/** Google's value of the message type of a regular data message. */
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private static GoogleCloudMessaging sInstance;

	private final Context mContext;

	private GoogleCloudMessaging(Context a_Context) {
		mContext = a_Context;
	}

	public static synchronized GoogleCloudMessaging getInstance(Context a_Context) {
		if (sInstance == null) {
			sInstance = new GoogleCloudMessaging(a_Context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Returns a registration id for these sender ids and this installation of the app: a digest
	 * of the sender ids, the package name and the time the package was first installed. The same
	 * install always gets the same id; nothing is stored here.
	 */
	public String register(String... a_SenderIds) throws IOException {
		if (a_SenderIds == null || a_SenderIds.length == 0) {
			throw new IllegalArgumentException("No senderIds");
		}
		String lPackageName = mContext.getPackageName();
		long lFirstInstallTime;
		try {
			lFirstInstallTime = mContext.getPackageManager().getPackageInfo(lPackageName, 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IOException("SERVICE_NOT_AVAILABLE", e);
		}
		StringBuilder lSeed = new StringBuilder(lPackageName).append('|').append(lFirstInstallTime);
		for (String lSenderId : a_SenderIds) {
			lSeed.append('|').append(lSenderId);
		}
		try {
			byte[] lDigest = MessageDigest.getInstance("SHA-256")
					.digest(lSeed.toString().getBytes(StandardCharsets.UTF_8));
			StringBuilder lId = new StringBuilder();
			for (byte b : lDigest) {
				lId.append(String.format("%02x", b));
			}
			return lId.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IOException("SERVICE_NOT_AVAILABLE", e);
		}
	}

	/**
	 * Returns the intent's "message_type" extra, or MESSAGE_TYPE_MESSAGE when it has none.
	 */
	public String getMessageType(Intent a_Intent) {
		String lMessageType = a_Intent.getStringExtra("message_type");
		return lMessageType != null ? lMessageType : MESSAGE_TYPE_MESSAGE;
	}
}
