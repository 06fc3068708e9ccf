/*
 * Sends SMS messages on command and watches the SIM card for a change of identity. onCreate builds
 * the observer lists, loads the last saved SIM serial, registers PhoneStateReceiver and checks the
 * SIM once. Later SIM_STATE_CHANGED broadcasts repeat that check until a shutdown broadcast sets
 * _bIsShutdown. A SEND_SMS command registers SmsSentReceiver before sending; the sent and
 * delivered broadcasts then end the operation through SmsSendEndStatus, which stores the outcome
 * code in preferences and unregisters that receiver. A detected SIM change is stored the same way,
 * as SIM_SWAP.
 */
package com.vallevel.corner.service.manager;

import static com.vallevel.corner.utils.Configuration.DEBUG;
import static com.vallevel.corner.utils.Configuration.TAG_APP;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.service.BAbstractServiceComponent;
import com.vallevel.corner.utils.Preference_Manager;

import java.util.Map;

/**
 * The Class SmsManager.
 */
public class SmsManager extends BAbstractServiceComponent
{
	/** receives the sent and delivered intents. ***/
	public class SmsSentReceiver extends BroadcastReceiver
	{
		/**
		 * A failed SENT ends the operation with SMS_FAILED. A successful SENT is left alone so the
		 * receiver stays registered for DELIVERED, which then ends the operation with
		 * SMS_SUCCESSFUL or SMS_FAILED.
		 */
		@Override
		public void onReceive(Context arg0, Intent arg1)
		{
			// The result code is the one the system attached to this broadcast; Activity.RESULT_OK
			// means success for both actions.
			int result = getResultCode();

			if (DEBUG)
				Log.d(TAG_APP, TAG + "SmsSentReceiver sms action : " + arg1.getAction());

			// the sms has been really sent.
			if (SmsManager.SENT.equals(arg1.getAction()))
			{
				if (result != Activity.RESULT_OK)
				{
					Log.e(TAG_APP, TAG + "SmsSentReceiver sms send result : " + result);
					SmsSendEndStatus(SmsManager.SMS_FAILED);
				}
			}
			else if (SmsManager.DELIVERED.equals(arg1.getAction()))
			{
				if (result != Activity.RESULT_OK)
				{
					Log.e(TAG_APP, TAG + "SmsSentReceiver sms delivered result : " + result);
					SmsSendEndStatus(SmsManager.SMS_FAILED);
				}
				else
				{
					if (DEBUG) Log.d(TAG_APP, TAG + "SmsSentReceiver sms successfully delivered.");
					SmsSendEndStatus(SmsManager.SMS_SUCCESSFUL);
				}
			}
		}
	}

	/** manages phone states. **/
	public class PhoneStateReceiver extends BroadcastReceiver
	{
		/**
		 * One receiver serves both filters registered in startSmsObserver, so it tells the two
		 * broadcasts apart by action.
		 */
		@Override
		public void onReceive(Context arg0, Intent oIntent)
		{
			if (oIntent.getAction().equalsIgnoreCase(ACTION_SIM_STATE_CHANGED))
			{
				onSimStateChanged();
			}
			else if (oIntent.getAction().equals(Intent.ACTION_SHUTDOWN))
			{
				// graceful shutdown.
				Log.w(TAG_APP, TAG + "onReceive ACTION_SHUTDOWN received.");
				// Nothing in this class sets the flag back to false, so SIM changes stay ignored
				// for the rest of this object's life.
				_bIsShutdown=true;
			}
		}
	}

	/** The Constant TAG. */
	private static final String TAG = "SmsManager - ";

	/**
	 * Values of the "com.vallevel.service.command" extra that onNewCommand dispatches on.
	 */
	public static final String START_SMS_OBSERVER = "start_sms_observer";
	public static final String STOP_SMS_OBSERVER = "stop_sms_observer";
	public static final String START_SMS_STATUS_OBSERVER = "start_sms_status_observer";
	public static final String STOP_SMS_STATUS_OBSERVER = "stop_sms_status_observer";
	public static final String SEND_SMS = "send_sms";

	/** several intent names ***/
	public static final String INTENT_SMS_BODY = "intent_sms_body";
	/**
	 * This key and INTENT_SMS_BODY name the extras that SEND_SMS reads; if either is empty,
	 * nothing is sent.
	 */
	public static final String INTENT_SMS_DESTINATION_ADDRESS = "intent_sms_destination_address";
	public static final String INTENT_SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	public static final String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
	/**
	 * SENT and DELIVERED are the actions of the PendingIntents built for SEND_SMS, and the only
	 * ones SmsSentReceiver is registered for.
	 */
	public static final String SENT = "com.vallevel.corner.service.manager.SmsManager.SMS_SENT";
	public static final String DELIVERED = "com.vallevel.corner.service.manager.SmsManager.SMS_DELIVERED";

	/**
	 * Holds the SIM serial last saved, which simIsReady compares with the current serial to detect
	 * a swap.
	 */
	public static final String PREF_SIM_NUMBER = "pref_sim_number";
	/**
	 * SmsSendEndStatus writes the latest outcome code here, replacing any earlier one.
	 */
	public static final String PREF_SMS_STAUS = "pref_sms_status";

	/** length of the one time password. **/
	public static final int OTP_LENGTH = 4;

	/** to receive one's sms reception. **/
	private IncomingSMSReciever 		incomingSMSReciever;
	private SmsObserverList 			mSMSObserverList;
	private SmsStatusObserverList		mSmsStatusObserverList;
	protected TelephonyManager 			_telManager;
	private Context 					mContext;
	private PhoneStateReceiver 			phoneStateReceiver;
	private SmsSentReceiver				_SmsSentReceiver;
	/**
	 * Set by PhoneStateReceiver on shutdown; onSimStateChanged then skips the SIM check.
	 */
	private boolean   					_bIsShutdown;
	protected boolean 		  			_simSwap;
	protected boolean 					_simMccReady;
	/**
	 * Once true, simIsReady does not read the serial again until manageSimState clears the flag
	 * for an absent or not-ready SIM.
	 */
	protected boolean 					_simNumberReady;
	/**
	 * Empty string when no serial has been saved, because onCreate reads the preference with "" as
	 * the default.
	 */
	protected String 					_oldSimNumber = null;
	protected String 					_simNumber = null;
	/**
	 * When the SIM is absent, both ready flags take this value.
	 */
	protected boolean 					_debugSimMcc = false;
	protected boolean 					_saveNewSimNumberOnSwap = true;
	/**
	 * When true, simIsReady records a swap even when the serial is missing or unchanged.
	 */
	protected boolean 					_simulateSimSwap = false;
	/**
	 * Keeps startSmsStatusObserver from registering a second SmsSentReceiver;
	 * stopSmsStatusObserver clears it.
	 */
	private boolean 					_bSmsSentReceiverRegistered = false;

	/** status report of the sent sms operation. **/
	public static final int SMS_SUCCESSFUL = 5001;
	public static final int SMS_FAILED = 5002;
	public static final int SIM_SWAP = 5003;
	public static final int SMS_DELIVERED = 5004;

	/**
	 * Order matters: mContext and _telManager must be set before startSmsObserver and
	 * manageSimState use them, and _oldSimNumber must be loaded before manageSimState compares it
	 * with the current serial.
	 */
	@Override
	public void onCreate(Context a_Context)
	{
		super.onCreate(a_Context);
		if (DEBUG) Log.d(TAG_APP, TAG + "onCreate  ");
		mContext = a_Context;
		_telManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		mSMSObserverList = new SmsObserverList();
		mSmsStatusObserverList = new SmsStatusObserverList();
		_oldSimNumber = Preference_Manager.readString(mContext, PREF_SIM_NUMBER, "");
		
		phoneStateReceiver = new PhoneStateReceiver();

		if (DEBUG)
		{
			Log.d(TAG_APP, TAG + "onCreate: current recorded SIM: " + _oldSimNumber);
		}

		/* by default listen to SIM state changes and shutdown **/
		startSmsObserver();

		// Checks the current SIM right away instead of waiting for a SIM_STATE_CHANGED broadcast.
		manageSimState();
	}

	@Override
	public void onNewCommand(Intent a_Intent)
	{
		super.onNewCommand(a_Intent);

		// Commands that match none of the branches below are ignored without a log entry.
		String command = a_Intent.getStringExtra("com.vallevel.service.command");

		if (DEBUG) Log.d(TAG_APP, TAG + "onNewCommand " + command);

		if (TextUtils.isEmpty(command))
		{
			Log.e(TAG_APP, TAG + "onNewCommand Null command.");
		}
		else if (command.equals(SmsManager.SEND_SMS))
		{
			String a_DestinationAddress = a_Intent.getStringExtra(INTENT_SMS_DESTINATION_ADDRESS);
			String a_Body = a_Intent.getStringExtra(INTENT_SMS_BODY);

			if (DEBUG) Log.d(TAG_APP, TAG + "onNewCommand DestinationAddress " + a_DestinationAddress);
			if (DEBUG) Log.d(TAG_APP, TAG + "onNewCommand Body " + a_Body);

			// With an empty address or body, no SMS is sent and no status is written, so the
			// stored status keeps its earlier value.
			if (!TextUtils.isEmpty(a_DestinationAddress) && !TextUtils.isEmpty(a_Body))
			{
				// Both PendingIntents wrap intents that carry only the SENT or DELIVERED action,
				// so the system's result broadcasts reach SmsSentReceiver.
				PendingIntent a_sentPI = PendingIntent.getBroadcast(mContext, 0,
						new Intent(SENT), 0);
				PendingIntent a_deliveredPI = PendingIntent.getBroadcast(mContext, 0,
						new Intent(DELIVERED), 0);

				// The receiver is registered before sending so that it is already listening when
				// the sent and delivered broadcasts arrive.
				startSmsStatusObserver();

				// Passing null as the service-centre address lets the platform use its default
				// centre.
				boolean result = SmsTools.SendSms(a_DestinationAddress, null, a_Body, a_sentPI, a_deliveredPI);

				if (DEBUG) Log.d(TAG_APP, TAG + "onNewCommand sendsms " + result);

				// sending the sms directly fails.
				if (!result)
				{
					// When SendSms returns false, no broadcast will follow, so the failure is
					// recorded here; this also unregisters the status receiver.
					SmsSendEndStatus(SmsManager.SMS_FAILED);
				}
			}
		}
		else if (command.equals(SmsManager.START_SMS_OBSERVER))
		{	
			startSmsObserver();
		}
		else if (command.equals(SmsManager.STOP_SMS_OBSERVER))
		{
			stopSmsObserver();
		}
		else if (command.equals(SmsManager.START_SMS_STATUS_OBSERVER))
		{	
			startSmsStatusObserver();
		}
		else if (command.equals(SmsManager.STOP_SMS_STATUS_OBSERVER))
		{
			stopSmsStatusObserver();
		}
	}

	public void registerSMSObserver(ISmsObserver observer)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "registerSMSObserver  ");
		mSMSObserverList.add(observer);
	}

	public void unRegisterSMSObserver(ISmsObserver observer)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "unRegisterSMSObserver  ");
		mSMSObserverList.remove(observer);
	}

	/**
	 * The incoming-SMS receiver is created on the first call and reused afterwards; each call
	 * hands it the given callback.
	 */
	public void registerSmsIncomingReceiver(IncomingSMSReciever.IPasscodeSmsStatus passcodeSmsStatus)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "registerIncomingReceiver  ");
		if (incomingSMSReciever == null)
		{
			incomingSMSReciever = new IncomingSMSReciever(mContext);
		}
		incomingSMSReciever.registerReceiver(passcodeSmsStatus);
	}

	public void unRegisterSmsIncomingReceiver(IncomingSMSReciever.IPasscodeSmsStatus passcodeSmsStatus)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "unRegisterIncomingReceiver  ");
		// Does nothing when no receiver has been created yet or the callback is null.
		if (passcodeSmsStatus != null && incomingSMSReciever != null)
		{
			incomingSMSReciever.unRegisterReceiver(passcodeSmsStatus);
		}
	}

	private void notifyObserver(SmsObserverState smsObserverState, Map<SmsObserverStateKey, Object> a_Parameters)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + " notifyObserver ");
		if(mSMSObserverList != null)
		{
			// SmsObserverList.notify passes the state and parameters on to each ISmsObserver it
			// receives.
			mSMSObserverList.notifyObservers(smsObserverState, a_Parameters);
		}
	}

	@SuppressWarnings("deprecation")
	private void startSmsObserver()
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "startSmsObserver ");

		// The same receiver is registered with two filters, one for SIM state changes and one for
		// shutdown.
		IntentFilter filter = new IntentFilter(ACTION_SIM_STATE_CHANGED);
		mContext.registerReceiver(phoneStateReceiver, filter);

		IntentFilter oStopphoneFilter = new IntentFilter(Intent.ACTION_SHUTDOWN);
		mContext.registerReceiver(phoneStateReceiver, oStopphoneFilter);
	}
	
	/**
	 * Normally follows startSmsObserver. Unregistering a receiver that is not registered throws
	 * IllegalArgumentException, which is logged and ignored.
	 */
	private void stopSmsObserver()
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "stopSmsObserver ");
	
		// Both fields are null until onCreate has run.
		if (mContext != null && phoneStateReceiver != null)
		{
			try
			{
				mContext.unregisterReceiver(phoneStateReceiver);
			}
			catch (IllegalArgumentException e)
			{
				Log.w(TAG_APP, TAG + "stopSmsObserver: receiver was not registered.");
			}
		}
	}
	
	private void startSmsStatusObserver()
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "startSmsStatusObserver ");
		// Registers only when not already registered, so repeated SEND_SMS commands share one
		// receiver.
		if (mContext != null && !_bSmsSentReceiverRegistered)
		{
			IntentFilter smsFilter = new IntentFilter(SmsManager.SENT);
			smsFilter.addAction(SmsManager.DELIVERED);
			_SmsSentReceiver = new SmsSentReceiver();
			mContext.registerReceiver(_SmsSentReceiver, smsFilter);
			_bSmsSentReceiverRegistered = true;
		}
		else
		{
			Log.w(TAG_APP, TAG + "startSmsStatusObserver: unable to register because context is null.");
		}
	}
	
	private void stopSmsStatusObserver()
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "stopSmsStatusObserver ");
		if (mContext != null)
		{
			if (_SmsSentReceiver != null)
			{
				if (DEBUG) Log.d(TAG_APP, TAG + "unregisterSentReceiver: unregistering the receiver...");
				/** unregister the registered receiver. **/
				mContext.unregisterReceiver(_SmsSentReceiver);
				// Clearing the flag and the field lets the next startSmsStatusObserver register a
				// fresh receiver.
				_bSmsSentReceiverRegistered = false;
				_SmsSentReceiver = null;
			}
			else
			{
				Log.w(TAG_APP, TAG + "unregisterSentReceiver: don't unregister receiver because it is null.");
			}
		}
		else
		{
			Log.w(TAG_APP, TAG + "unregisterSentReceiver: unable to unregister receiver because context is null.");
		}
	}
	
	protected void onSimStateChanged()
	{
		if (DEBUG)
			Log.d(TAG_APP, TAG + "onSimStateChanged");
		if (_bIsShutdown)
		{ // this may happen wheh the device is shutting down.
			Log.i(TAG_APP, TAG + "onSimStateChanged: device is stopping, abort.");
		}
		else
		{
			manageSimState();
		}
	}

	/**
	 * Absent copies _debugSimMcc into both ready flags, unknown or locked clears both, and ready
	 * goes to simIsReady. getSimState reports a READY SIM without a serial as UNKNOWN, so that
	 * case clears the flags.
	 */
	private void manageSimState()
	{
		int simState = getSimState();
		if (DEBUG)
			Log.d(TAG_APP, TAG + "manageSimState: getSimState()=" + simState);
		switch (simState)
		{
		// no or invalid sim.
		case TelephonyManager.SIM_STATE_ABSENT:
			if (DEBUG)
				Log.i(TAG_APP, TAG + "manageSimState: SIM card is absent.");
			_simNumberReady = _debugSimMcc;
			_simMccReady = _debugSimMcc;
			break;

		case TelephonyManager.SIM_STATE_READY:
			if (DEBUG)
				Log.i(TAG_APP, TAG + "manageSimState: SIM ready.");
			simIsReady();
			break;

		case TelephonyManager.SIM_STATE_UNKNOWN:
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			if (DEBUG)
				Log.i(TAG_APP, TAG + "manageSimState: SIM not ready.");
			_simNumberReady = false;
			_simMccReady = false;
			break;

		default:
			// Any other state leaves both ready flags unchanged.
			Log.e(TAG_APP, TAG + "Unknown SimState");
			break;
		}
	}

	/**
	 * Example: with stored serial "A" and current serial "B", a swap is recorded and "B" is saved
	 * when _saveNewSimNumberOnSwap is true. With an empty stored serial, the current serial is
	 * saved and a swap recorded. When the two serials are equal, nothing is written.
	 */
	private void simIsReady()
	{
		if (DEBUG)
			Log.d(TAG_APP, TAG + "simIsReady: sim card present.");

		if (!_simNumberReady)
		{
			_simNumber = _telManager.getSimSerialNumber();

			if (DEBUG)
				Log.v(TAG_APP, TAG + "SIM serial number: " + _simNumber);

			if (_simNumber != null && _simNumber.length() > 0 || _simulateSimSwap)
			{
				_simNumberReady = true;
				if (DEBUG)
					Log.v(TAG_APP, TAG + "OLD SIM serial number: " + _oldSimNumber);
				
				// Serials are compared without regard to case.
				if ((_oldSimNumber != null && _oldSimNumber.length() != 0 &&
						! _simNumber.equalsIgnoreCase(_oldSimNumber)) || _simulateSimSwap)
				{
					if (DEBUG)
						Log.d(TAG_APP, TAG + "simIsReady: SIM swap identified, from " + _oldSimNumber
								+ " to " + _simNumber);

					setSimSwap(true, _saveNewSimNumberOnSwap);
				}
				// An empty stored serial counts as a swap, and the new serial is always saved so
				// that the next start has a value to compare against.
				if (_oldSimNumber == null || _oldSimNumber.length() == 0)
				{
					if (DEBUG)
						Log.d(TAG_APP, TAG + "simIsReady: Old SIM serial number empty => simswap detected");
					setSimSwap(true, true);
				}

				sendSimSwap();
			}
		}
	}

	/**
	 * Saving updates both the preference and _oldSimNumber. A true state also stores SIM_SWAP as
	 * the SMS status, which unregisters the status receiver if one is registered.
	 */
	protected void setSimSwap(boolean a_SimSwapState, boolean a_ShouldSaveNewSimNumber)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "setSimSwap: " + a_SimSwapState);

		_simSwap = a_SimSwapState;

		if (a_ShouldSaveNewSimNumber)
		{
			saveSimNumber(_simNumber);
		}
		if(_simSwap){
			SmsSendEndStatus(SmsManager.SIM_SWAP);
		}
	}

	private void saveSimNumber(String a_SimNumber)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "saveSimNumber: " + a_SimNumber);

		Preference_Manager.saveString(mContext , PREF_SIM_NUMBER, a_SimNumber);
		_oldSimNumber = a_SimNumber;
	}

	private void sendSimSwap()
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "sendSimSwap ");
	}
	
	/**
	 * Gets the SIM state.
	 *
	 * @return the SIM state; unknown when the SIM is ready but has no serial number.
	 */
	private int getSimState()
	{
		String id = null;
		// Starts as UNKNOWN so that a null TelephonyManager reports UNKNOWN instead of failing.
		int simState = TelephonyManager.SIM_STATE_UNKNOWN;
		
		if (_telManager != null)
        {
            simState = _telManager.getSimState();
            if (simState == TelephonyManager.SIM_STATE_READY)
            {
                id = _telManager.getSimSerialNumber();
                if (TextUtils.isEmpty(id))
                    simState = TelephonyManager.SIM_STATE_UNKNOWN;
            }
        }
		
		if (DEBUG) Log.d(TAG_APP, TAG + "getSimState SIM Id=" + (id != null ? id : "<no SIM>") + ", state=" + simState);
		
		return simState;
	}

	/**
	 * stores the status of a sent message and stops the status observer.
	 ***/
	private void SmsSendEndStatus(int a_Status)
	{
		if (DEBUG) Log.d(TAG_APP, TAG + "SmsSendEndStatus - " + a_Status);
		Preference_Manager.saveInt(mContext, PREF_SMS_STAUS, a_Status);
		// Every final outcome ends the send operation, so the receiver is released; the next
		// SEND_SMS registers it again.
		stopSmsStatusObserver();
	}

}
