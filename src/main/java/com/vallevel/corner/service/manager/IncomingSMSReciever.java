package com.vallevel.corner.service.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IncomingSMSReciever extends BroadcastReceiver {
    private static final String TAG = "IncomingSMSReciever";
    /**
     * Captures exactly four digits that have no digit on either side. "Code 1234." gives "1234",
     * while "123456" gives no match.
     */
    private static final Pattern OTP_PATTERN = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)");
    private Context mContext;
    private UserTeam userTeam;
    private ArrayList<IPasscodeSmsStatus> mPasscodeStatus;
    private boolean isRegistered = false;
    private String smsResponse;

    public IncomingSMSReciever(Context a_Context) {
        mContext =  a_Context;
        mPasscodeStatus =new ArrayList<>();
        userTeam = CornerApplication.getUserTeam();
    }

    /**
     * A null observer is not added. The ArrayList accepts duplicates, so the same observer added
     * twice gets each passcode twice.
     */
    public void registerReceiver(IPasscodeSmsStatus a_PasscodeSmsStatus){
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " registerReceiver ");

        if(a_PasscodeSmsStatus != null)
            mPasscodeStatus.add(a_PasscodeSmsStatus);

        if(mPasscodeStatus != null && !mPasscodeStatus.isEmpty())
        {
            // The system receiver is registered only once, when the first observer arrives;
            // isRegistered prevents double registration.
            if(!isRegistered)
            {
                isRegistered = true;
                IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
                // Raising the priority makes this receiver run early in the ordered SMS broadcast,
                // before abortBroadcast is reached.
                intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
                mContext.registerReceiver(this, intentFilter);
            }
        }
    }

    public void unRegisterReceiver(IPasscodeSmsStatus a_PasscodeSmsStatus)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " unRegisterReceiver ");
        if(a_PasscodeSmsStatus != null)
        {
            if(mPasscodeStatus != null && !mPasscodeStatus.isEmpty() && mPasscodeStatus.contains(a_PasscodeSmsStatus))
                mPasscodeStatus.remove(a_PasscodeSmsStatus);

            // The system receiver is released only when the last observer has been removed.
            if(mPasscodeStatus != null && mPasscodeStatus.size()  <= 0)
            {
                if(isRegistered)
                {
                    isRegistered = false;
                    mContext.unregisterReceiver(this);
                }
            }
        }
    }

    public void forceUnRegisterReceiver()
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " forceUnRegisterReceiver ");
        // Drops every observer at once, whatever the count.
        mContext.unregisterReceiver(this);
        mPasscodeStatus = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " onReceive ");

        if(userTeam != null)
        {
            LaunchDto launchDto = userTeam.getLaunchDto();
            if(launchDto != null && launchDto.getMncDataDto() != null)
            {
                String shortCode = launchDto.getMncDataDto().getShortcode();
                if(intent != null && intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED"))
                {
                    Object pdu[]=(Object[])intent.getExtras().get("pdus");
                    // Only the first PDU is read, so a message split into several parts is matched
                    // on its first part only.
                    SmsMessage m = SmsMessage.createFromPdu((byte[])pdu[0]);

                    if(Configuration.DEBUG)
                        Log.d(Configuration.TAG_APP, TAG + " onReceive Origin - "+m.getOriginatingAddress() +" :: Body - "+m.getMessageBody()+" :: Shortcode - "+shortCode);

                    // This is a substring match, so any sender address that contains the short
                    // code is accepted.
                    if(m.getOriginatingAddress().contains(shortCode)) {
                        if(Configuration.DEBUG)
                            Log.d(Configuration.TAG_APP, TAG + " onReceive Shortcode Recieved - "+shortCode);

                        if(m != null && m.getMessageBody() != null)
                        {
                            smsResponse = m.getMessageBody().trim();
                            String otp = getOtpFromSms(smsResponse);

                            if(otp != null && otp.length()==4)
                            {
                                if(Configuration.DEBUG)
                                    Log.d(Configuration.TAG_APP, TAG + " onReceive OTP length - "+otp.length());

                                // Stops lower-priority receivers from getting this SMS, once a
                                // four-digit code has been found from the short code.
                                abortBroadcast();
                                if(mPasscodeStatus != null && mPasscodeStatus.size() > 0)
                                {
                                    // A copy, as an observer may unregister itself when notified.
                                    for(IPasscodeSmsStatus a_PasscodeSmsStatus :new ArrayList<>(mPasscodeStatus))
                                    {
                                        if(otp != null && otp.length()==4) {
                                            a_PasscodeSmsStatus.passcodeReceived(otp);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private String getOtpFromSms(String smsResponse)
    {
        if(smsResponse == null)
            return null;
        Matcher matcher = OTP_PATTERN.matcher(smsResponse);
        if(matcher.find())
            return matcher.group(1);
        return null;
    }

    public interface IPasscodeSmsStatus{
        void onError(String errorCode);

        void passcodeReceived(String otp);
    }


}
