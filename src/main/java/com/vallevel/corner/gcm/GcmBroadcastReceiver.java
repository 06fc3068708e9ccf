package com.vallevel.corner.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.vallevel.corner.utils.Configuration;

/**
 * Receives com.google.android.c2dm.intent.RECEIVE and hands the intent to GcmIntentService while
 * holding a wake lock; the service releases it through completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver
{

    private static final String TAG = "GcmBroadcastReceiver - ";

    @Override
    public void onReceive(Context a_Context, Intent a_Intent)
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + "onReceive " + a_Intent.getAction());
        }
        // The intent keeps its extras; only its target becomes GcmIntentService.
        ComponentName lComponent = new ComponentName(a_Context.getPackageName(),
                GcmIntentService.class.getName());
        startWakefulService(a_Context, a_Intent.setComponent(lComponent));
        setResultCode(Activity.RESULT_OK);
    }
}
