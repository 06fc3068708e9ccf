/*
 * Runs on the IntentService worker thread for each intent handed over by GcmBroadcastReceiver. It
 * ignores send-error and deleted notices and forwards the "message" extra of a real message as a
 * command intent in the shape GcmManager.onNewCommand reads, through the application's manager
 * mediator. The receiver's wake lock is released at the end whichever branch ran.
 */
package com.vallevel.corner.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.service.IManagerDelegate;

public class GcmIntentService extends IntentService
{

    private static final String TAG = "GcmIntentService - ";

    public GcmIntentService()
    {
        super("GcmIntentService");
    }


    @Override
    protected void onHandleIntent(Intent a_Intent)
    {

        Bundle lExtras = a_Intent.getExtras();
        GoogleCloudMessaging lGCM = GoogleCloudMessaging.getInstance(this);

        String messageType = lGCM.getMessageType(a_Intent);

        System.out.println("MESSAGE RECIEVED :::::::::::::::::::::");

        // An intent with no extras skips all handling but still reaches the wake lock release
        // below.
        if (!lExtras.isEmpty())
        {
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType))
            {
                // Send errors are ignored.
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType))
            {
                // Deleted messages are ignored.
            }
            else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
            {

                String message = lExtras.getString("message");
                Log.i(TAG, "Message Received: " + message);

                Intent aIntent = new Intent();
                // Both keys must match the strings GcmManager.onNewCommand reads, or the message
                // is dropped there without parsing.
                aIntent.putExtra("com.vallevel.service.command", GcmManager.GCM_MESSAGE_RECEIVED_COMMAND);
                aIntent.putExtra(GcmManager.CORNER_PUSH_NOTIFICATION, message);
                // Send the command.
                IManagerDelegate lManagerDelegate = CornerApplication.getApplication().getManagerMediator();
                // When the application has no mediator the message is dropped and is not retried.
                if (null != lManagerDelegate)
                {
                    lManagerDelegate.sendCommand(3002, aIntent);
                }

            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(a_Intent);

    }


}
