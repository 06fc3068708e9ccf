package com.vallevel.corner.service;

import android.content.Intent;

import com.vallevel.corner.gcm.IGcmObserver;
import com.vallevel.corner.service.manager.ILiveScoreObserver;
import com.vallevel.corner.service.manager.ImageDownloaderObserver;
import com.vallevel.corner.service.manager.IncomingSMSReciever;

/**
 * Routes commands and observer registration to the app's managers. The ids 3001 to 3004 are the
 * keys sendCommand switches on, so each must stay distinct. COMMAND names the intent extra that
 * carries the command. ENABLE_SCHEDULAR is the extra key that asks for the scheduled task.
 */
public interface IManagerDelegate {
	/* Identifiers of all the Managers */
	public static final int LIVE_SCORE_MANAGER_ID = 3001;
	public static final int GCM_MANAGER_ID = 3002;
	public static final int IMAGE_DOWNLOADER_MANAGER_ID = 3003;
	/**
	 * Selects the SMS manager that handles incoming passcode messages.
	 */
	public static final int SMS_MANAGER_MANAGER_ID = 3004;

	/** The component name extra. */
	public static final String COMMAND = "com.vallevel.service.command";

	/** Variable to activate the Schedular task */

	public static final String ENABLE_SCHEDULAR = "enable_schedular";

	/**
	 * Sends a command to the target service component.
	 * 
	 * @param a_toManager
	 *            The target component.
	 * @param a_Intent
	 *            The intent.
	 */
	public void sendCommand(int a_toManager, Intent a_Intent);

	/**
	 * Register an observer to be kept updated over live score changes.
	 * 
	 * @param a_Observer
	 *            Observer to register.
	 */
	public void registerLiveScoreObserver(final ILiveScoreObserver a_Observer);

	/**
	 * Allows to stop receiving live score updates.
	 * 
	 * @param a_Observer
	 *            Observer to unregister.
	 */
	public void unRegisterLiveScoreObserver(final ILiveScoreObserver a_Observer);

	/**
	 * Register an observer to be kept updated over GCM events.
	 * 
	 * @param a_Observer
	 *            Observer to register.
	 */
	public void registerGcmObserver(final IGcmObserver a_Observer);

	/**
	 * Allows to stop receiving GCM updates.
	 * 
	 * @param a_Observer
	 *            Observer to unregister.
	 */
	public void unRegisterGcmObserver(final IGcmObserver a_Observer);

	/**
	 * Register an observer to be kept updated over image downloads.
	 * 
	 * @param imageDownloaderObserver
	 *            Observer to register.
	 */
	public void registerImageDownloaderObserver(final ImageDownloaderObserver imageDownloaderObserver);

	/**
	 * Allows to stop receiving image download updates.
	 * 
	 * @param imageDownloaderObserver
	 *            Observer to unregister.
	 */
	public void unRegisterImageDownloaderObserver(final ImageDownloaderObserver imageDownloaderObserver);

	/**
	 * Register an observer to be kept updated when a incoming sms is recieved.
	 * 
	 * @param passcodeSmsStatus
	 *            Observer to register.
	 */
	public void registerSmsIncomingReceiver(final IncomingSMSReciever.IPasscodeSmsStatus passcodeSmsStatus);

	/**
	 * Allows to stop receiving updates regarding incoming sms.
	 * 
	 * @param passcodeSmsStatus
	 *            Observer to unregister.
	 */
	public void unRegisterSmsIncomingReceiver(final IncomingSMSReciever.IPasscodeSmsStatus passcodeSmsStatus);

}
