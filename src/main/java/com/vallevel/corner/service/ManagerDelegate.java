/*
 * Builds the four service managers, gives each one the application context and afterwards forwards
 * calls to them. sendCommand picks the target manager by its IManagerDelegate id and passes the
 * intent to that manager's onNewCommand. Every register and unregister method forwards the
 * observer to the one manager that owns that kind of event. Each manager is created once for each
 * delegate.
 */
package com.vallevel.corner.service;

import android.content.Intent;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.gcm.GcmManager;
import com.vallevel.corner.gcm.IGcmObserver;
import com.vallevel.corner.service.manager.ILiveScoreObserver;
import com.vallevel.corner.service.manager.ImageDownloaderManager;
import com.vallevel.corner.service.manager.ImageDownloaderObserver;
import com.vallevel.corner.service.manager.IncomingSMSReciever;
import com.vallevel.corner.service.manager.LiveScoreManager;
import com.vallevel.corner.service.manager.SmsManager;
import com.vallevel.corner.utils.Configuration;

public class ManagerDelegate implements IManagerDelegate {
	private final String TAG = "ManagerDelegate ";
	private LiveScoreManager mLiveScoreManager;
	private GcmManager mGcmManager;
	private ImageDownloaderManager mImageDownloaderManager;
	private SmsManager mSmsManager;

	/**
	 * Each manager is created and immediately given onCreate with the application context, so it
	 * is initialised before any command or observer can reach it.
	 */
	public ManagerDelegate(CornerApplication app) {
		mLiveScoreManager = new LiveScoreManager();
		mLiveScoreManager.onCreate(app.getApplicationContext());
		mGcmManager = new GcmManager();
		mGcmManager.onCreate(app.getApplicationContext());
		mImageDownloaderManager = new ImageDownloaderManager();
		mImageDownloaderManager.onCreate(app.getApplicationContext());

		mSmsManager = new SmsManager();
		mSmsManager.onCreate(app.getApplicationContext());
	}

	@Override
	public void sendCommand(int a_toManager, Intent a_Intent) {
		// Logs on every call, even when Configuration.DEBUG is off.
		Log.d(Configuration.TAG_APP, TAG + "sendCommand to " + " " + a_toManager);
		// For example, sendCommand(GCM_MANAGER_ID, intent), where the id is 3002, reaches only
		// mGcmManager.onNewCommand(intent); the intent is passed on unchanged.
		switch (a_toManager) {
		case LIVE_SCORE_MANAGER_ID:
			if (mLiveScoreManager != null) {
				mLiveScoreManager.onNewCommand(a_Intent);
			}
			break;
		case GCM_MANAGER_ID:
			if (mGcmManager != null) {
				mGcmManager.onNewCommand(a_Intent);
			}
			break;
		case IMAGE_DOWNLOADER_MANAGER_ID:
			if (mImageDownloaderManager != null) {
				mImageDownloaderManager.onNewCommand(a_Intent);
			}
			break;
		case SMS_MANAGER_MANAGER_ID:
			if (mSmsManager != null) {
				mSmsManager.onNewCommand(a_Intent);
			}
			break;
		// Ids other than 3001 to 3004 are dropped silently, with no log and no error.
		default:
			break;
		}

	}

	@Override
	public void registerLiveScoreObserver(ILiveScoreObserver a_Observer) {
		if (mLiveScoreManager != null) {
			mLiveScoreManager.registerLiveScoreObserver(a_Observer);
		}
	}

	@Override
	public void unRegisterLiveScoreObserver(ILiveScoreObserver a_Observer) {
		if (mLiveScoreManager != null) {
			mLiveScoreManager.unRegisterLiveScoreObserver(a_Observer);
		}
	}

	@Override
	public void registerGcmObserver(IGcmObserver a_Observer) {
		if (mGcmManager != null) {
			mGcmManager.registerGcmObserver(a_Observer);
		}
	}

	@Override
	public void unRegisterGcmObserver(IGcmObserver a_Observer) {
		if (mGcmManager != null) {
			mGcmManager.unRegisterGcmObserver(a_Observer);
		}
	}

	@Override
	public void registerImageDownloaderObserver(ImageDownloaderObserver imageDownloaderObserver) {
		if (mImageDownloaderManager != null) {
			mImageDownloaderManager.registerImageDownloaderObserver(imageDownloaderObserver);
		}
	}

	@Override
	public void unRegisterImageDownloaderObserver(ImageDownloaderObserver imageDownloaderObserver) {
		if (mImageDownloaderManager != null) {
			mImageDownloaderManager.unRegisterImageDownloaderObserver(imageDownloaderObserver);
		}
	}

	@Override
	public void registerSmsIncomingReceiver(IncomingSMSReciever.IPasscodeSmsStatus passcodeSmsStatus) {
		if (mSmsManager != null) {
			mSmsManager.registerSmsIncomingReceiver(passcodeSmsStatus);
		}
	}

	@Override
	public void unRegisterSmsIncomingReceiver(IncomingSMSReciever.IPasscodeSmsStatus passcodeSmsStatus) {
		if (mSmsManager != null) {
			mSmsManager.unRegisterSmsIncomingReceiver(passcodeSmsStatus);
		}
	}

}
