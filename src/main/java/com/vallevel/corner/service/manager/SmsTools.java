package com.vallevel.corner.service.manager;

import static com.vallevel.corner.utils.Configuration.DEBUG;
import static com.vallevel.corner.utils.Configuration.TAG_APP;

import android.app.PendingIntent;
import android.util.Log;

/**
 * The Class SmsTools.
 */
public class SmsTools
{
	
	/** The Constant TAG. */
	private static final String TAG = "SmsTools - ";

	/**
	 * Send sms.
	 *
	 * @param a_DestinationAddress the a_ destination address
	 * @param a_scAddress the a_sc address
	 * @param a_Body the a_body
	 * @param a_sentPI the a_sent pi
	 * @param a_deliveredPI the a_delivered pi
	 * @return true if the message was handed to the system sms manager
	 */
	static public boolean SendSms(String a_DestinationAddress, String a_scAddress, 
			String a_Body, PendingIntent a_sentPI, PendingIntent a_deliveredPI)
	{
		// Stays true unless the system manager is missing or rejects the arguments. True only
		// means the message was handed over, and the outcome arrives through the PendingIntents.
		boolean result = true;
		
		android.telephony.SmsManager smsManager = android.telephony.SmsManager.getDefault();
		
		if (DEBUG) Log.v(TAG_APP, TAG
		        + "SendSms");
		
		if (smsManager != null)
		{
			// sendTextMessage throws IllegalArgumentException for an empty destination or body.
			// That becomes a false return.
			try
			{
				smsManager.sendTextMessage(a_DestinationAddress, a_scAddress, a_Body, a_sentPI, a_deliveredPI);
			}
			catch(IllegalArgumentException e)
			{
				if (DEBUG) Log.e(TAG_APP, TAG
			            + "smsManager failed to send message :  " + e.getMessage());
				result = false;
			}
		}
		else
		{
			if (DEBUG) Log.e(TAG_APP, TAG
		            + "smsManager cannot be loaded");
			result = false;
		}
		
		return result;	
	}
}
