/*
 * Turns forwarded GCM command intents into parsed push notifications and decides how to present
 * them. onNewCommand checks the command name, reads the JSON payload from the extras and parses it
 * with Gson into CornerPushNotificationDto. onMessageReceived then checks on a background thread
 * whether the app is in the foreground and, back on the main thread, either passes the DTO to
 * registered observers or shows a status bar notification with the alert text. onCreate must run
 * first, because it sets the context and creates the observer list that registering, unregistering
 * and notifying use.
 */
package com.vallevel.corner.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.vallevel.corner.service.BAbstractServiceComponent;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class GcmManager extends BAbstractServiceComponent
{

    private static final String TAG = "GcmManager - ";
    /**
     * Extra key under which the raw JSON payload string travels from GcmIntentService to
     * onNewCommand.
     */
    public static final String CORNER_PUSH_NOTIFICATION = "corner_push_notification";
    /**
     * Command value GcmIntentService puts under the service command key; onNewCommand acts only on
     * this value.
     */
    public static final String GCM_MESSAGE_RECEIVED_COMMAND = "gcm_message_received";
    /**
     * Created in onCreate, so registering or unregistering an observer needs onCreate to have run.
     */
    private GcmObserverList mGcmObserverList;
    /**
     * Context kept from onCreate and used later to display the status bar notification.
     */
    private Context mContext;

    @Override
    public void onCreate(Context a_Context)
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + "onCreate  ");
        }
        this.mContext = a_Context;
        mGcmObserverList = new GcmObserverList();
    }


    @Override
    public void onNewCommand(Intent a_Intent)
    {

        String lCommand = a_Intent.getStringExtra("com.vallevel.service.command");
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + "onNewCommand " + lCommand);
        }

        // A missing or empty command is logged as an error; any other unknown command is ignored
        // without a log.
        if (TextUtils.isEmpty(lCommand))
        {
            Log.e(Configuration.TAG_APP, TAG + "onNewCommand Null command.");
        }
        else
        {
            if (lCommand.equals(GCM_MESSAGE_RECEIVED_COMMAND))
            {
                Bundle bundlePush = a_Intent.getExtras();
                String notificationJsonResponse;
                // When the payload key is absent nothing happens, not even a debug log.
                if (bundlePush.containsKey(CORNER_PUSH_NOTIFICATION))
                {
                    notificationJsonResponse = bundlePush.getString(CORNER_PUSH_NOTIFICATION);
                    if (!TextUtils.isEmpty(notificationJsonResponse))
                    {
                        Gson gson = new Gson();
                        // Gson fills the DTO from the "fb" and "aps" keys and skips any keys the
                        // DTO does not declare.
                        CornerPushNotificationDto cornerPushNotificationDto =
                                gson.fromJson(notificationJsonResponse, CornerPushNotificationDto.class);

                        if (cornerPushNotificationDto != null)
                        {
                            onMessageReceived(cornerPushNotificationDto);
                        }
                        else
                        {
                            if (Configuration.DEBUG)
                            {
                                Log.d(Configuration.TAG_APP, TAG + "onNewCommand " + "CornerPushNotificationDto - null ");
                            }
                        }
                    }
                    else
                    {
                        if (Configuration.DEBUG)
                        {
                            Log.d(Configuration.TAG_APP, TAG + "onNewCommand " + "empty message  ");
                        }
                    }
                }

            }

        }

    }

    /**
     * Handles an incoming push notification. If the app is in the foreground, the registered observers are notified;
     * otherwise a default status bar notification is displayed.
     * 
     * @param cornerPushNotificationDto The parsed push notification received from the server
     */
    private void onMessageReceived(final CornerPushNotificationDto cornerPushNotificationDto)
    {

        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + "onMessageReceived  ");

        }

        // doInBackground runs the foreground check off the main thread and hands its result to
        // onPostExecute, which runs on the main thread where observers and the notification are
        // handled.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>()
        {
            @Override
            protected Boolean doInBackground(Void... arg0)
            {
                // Starts as false, so a null DTO counts as not in the foreground, though
                // onPostExecute skips a null DTO anyway.
                Boolean result = false;
                if (null != cornerPushNotificationDto)
                {
                    result = Utils.IsAppInForeground();
                }
                else
                {
                    if (Configuration.DEBUG)
                    {
                        Log.d(Configuration.TAG_APP, TAG + "onMessageReceived  " + "AlertNotificationDto - null");
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(Boolean aResult)
            {
                if (null != cornerPushNotificationDto)
                {
                    if (aResult)
                    {
                        if (Configuration.DEBUG)
                        {
                            Log.d(Configuration.TAG_APP, TAG + "onMessageReceived " + "App is running Show UI notification ");
                        }
                        // Observers receive the DTO under GcmStateKey.RESULT; FLOW_ID is not set
                        // here.
                        Map<GcmStateKey, Object> mapParam = new HashMap<GcmStateKey, Object>();
                        mapParam.put(GcmStateKey.RESULT, cornerPushNotificationDto);
                        notifyObserver(GcmState.MESSAGE_RECEIVED, mapParam);
                    }
                    else
                    {
                        if (Configuration.DEBUG)
                        {
                            Log.d(Configuration.TAG_APP, TAG + "onMessageReceived " + "App is not running Show Default notification ");
                        }
                        // A payload without an "aps" part shows nothing while the app is in the
                        // background.
                        if (null != cornerPushNotificationDto.getAlertNotificationDto())
                        {
                            Utils.displayPushNotification(mContext, cornerPushNotificationDto.getAlertNotificationDto().getAlert());
                        }
                    }
                }

            }
        };

        // execute returns at once; the observer call or notification happens later, once the
        // foreground check completes.
        task.execute();
    }

    /**
     * Adds an observer that will get MESSAGE_RECEIVED when a message arrives while the app is in
     * the foreground.
     */
    public void registerGcmObserver(IGcmObserver gcmObserver)
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + "registerGcmObserver  ");
        }
        mGcmObserverList.add(gcmObserver);
    }

    /**
     * Removes the observer so later messages no longer reach it.
     */
    public void unRegisterGcmObserver(IGcmObserver gcmObserver)
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + "unRegisterGcmObserver  ");
        }
        mGcmObserverList.remove(gcmObserver);
    }

    private void notifyObserver(GcmState gcmState, Map<GcmStateKey, Object> a_Parameters)
    {

        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, TAG + " notifyObserver ");
        }
        // Skips notification if onCreate has not yet created the list.
        if (null != mGcmObserverList)
        {
            mGcmObserverList.notifyObservers(gcmState, a_Parameters);
        }
    }


}
