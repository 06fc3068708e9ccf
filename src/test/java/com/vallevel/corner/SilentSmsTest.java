package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.vallevel.corner.utils.Preference_Manager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/** After launch the silent SMS with the user id goes to the operator's short code; a new SIM asks for another. */
@RunWith(RobolectricTestRunner.class)
public class SilentSmsTest {

    /** The stand-in's operator for the network the phone is on (MCC 404, MNC 45): short code and prefix. */
    private static final String SHORT_CODE = "55123";
    private static final String PREFIX = "CRN ";

    @Test
    public void launchSendsTheSilentSmsAndANewSimAsksForAnotherTry() {
        insertSim("8991000000000000001");
        AppStartTest.start();
        report(sentSms(), Activity.RESULT_OK);
        assertEquals(5001, smsStatus());

        insertSim("8991000000000000002");
        assertEquals(5003, smsStatus());
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        AppStartTest.start();
        report(sentSms(), Activity.RESULT_OK);
        assertEquals(5001, smsStatus());
    }

    @Test
    public void aFailedSendIsTriedAgainOnTheNextLaunch() {
        insertSim("8991000000000000003");
        AppStartTest.start();
        report(sentSms(), Activity.RESULT_CANCELED);
        assertEquals(5002, smsStatus());

        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        AppStartTest.start();
        report(sentSms(), Activity.RESULT_OK);
        assertEquals(5001, smsStatus());
    }

    /** The SMS the app handed to the phone: to the short code, the prefix and the user id. */
    private static TextSmsParams sentSms() {
        TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertNotNull("no SMS sent", sms);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(SHORT_CODE, sms.getDestinationAddress());
        assertEquals(PREFIX + Preference_Manager.readString(app, "user_id", ""), sms.getText());
        return sms;
    }

    private static int smsStatus() {
        return Preference_Manager.readInt(RuntimeEnvironment.getApplication(), "pref_sms_status", 5002);
    }

    /** The host's part: the phone's SMS service reports the message sent and, when it went, delivered. */
    private static void report(TextSmsParams sms, int result) {
        try {
            sms.getSentIntent().send(result);
            if (result == Activity.RESULT_OK) {
                sms.getDeliveryIntent().send(result);
            }
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's part: a SIM with this serial is put in (the old one, if any, taken out first), on network 404/45. */
    private static void insertSim(String serial) {
        Host.install();
        Context app = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        simState(phone, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(phone).setSimSerialNumber(serial);
        shadowOf(phone).setNetworkOperator("40445");
        simState(phone, TelephonyManager.SIM_STATE_READY);
    }

    private static void simState(TelephonyManager phone, int state) {
        shadowOf(phone).setSimState(state);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.SIM_STATE_CHANGED"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
