/*
 * Launch screen that decides where the user goes first. onCreate registers as an image-download
 * observer, then either shows a cached splash image or asks the manager delegate to fetch one;
 * onImageDownloadedState redraws the image when the fetch succeeds. With a network, it gets a GCM
 * registration ID, reused from the "gcm_pref" preferences while the app version code is unchanged,
 * and then starts the discover flow through DiscoverFlowController. onOperationEnded sends a
 * successful discovery to startHomeScreen, which opens the dashboard when a team and season are
 * known and the first-launch settings screen otherwise. With no network, or a failed discovery
 * result, an alert ends the activity.
 */
package com.vallevel.corner.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.DiscoverFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.service.IManagerDelegate;
import com.vallevel.corner.service.manager.ImageDownloaderObserver;
import com.vallevel.corner.service.manager.ImageDownloaderState;
import com.vallevel.corner.service.manager.ImageDownloaderStateKey;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.AnalyticsHandler;
import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.io.IOException;
import java.util.Map;

public class Splash_Activity extends Activity implements BAbstractFragment.IFlowUI,
        ImageDownloaderObserver {

    /**
     * Application context, assigned in onCreate only on the network path; the background
     * registration task reads it.
     */
    private Context context;
    /**
     * Registration ID read from preferences in onCreate; the registration task overwrites it on
     * its worker thread.
     */
    String regid;
    private final String TAG = "[Corner]SplashActivity";
    private DiscoverFlowController mDiscoverFlowController;
    private IManagerDelegate managerDelegate;
    private GoogleCloudMessaging gcm;

    int MAX_TIME_FOR_SPLASH = 0;
    /**
     * Notification action forwarded to the next screen; stays 0 when the launch came from history
     * or the intent carried no such extra.
     */
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_activity);
        AppConstants.clearData();
        managerDelegate = CornerApplication.getApplication().getManagerMediator();
        mDiscoverFlowController = new DiscoverFlowController();
        mDiscoverFlowController.onCreate(this, this);
        // The observer is registered before the splash-image request below, so the download result
        // has a receiver; onDestroy unregisters it.
        managerDelegate.registerImageDownloaderObserver(this);
        checkAndDownloadSpalshImage();

        final Intent intent = getIntent();
        // Only take the notification action when not relaunched from history
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            action = intent.getIntExtra(AppConstants.NOTIFICATION_ACTION, 0);
        }
        // The action is already copied into the field, so removing it from the activity's own
        // intent stops later reads of getIntent() from seeing it again.
        getIntent().removeExtra(AppConstants.NOTIFICATION_ACTION);

        if (!CornerApplication.getApplication().isNetworkAvailable()) {
            // alert no internet connection
            showNetworkErrorAlert(getString(R.string.network_error));
        } else {
            context = getApplicationContext();
            // Check device for Play Services APK. If check succeeds, proceed
            // with
            // GCM registration.
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(this);
                // An empty ID, meaning none stored or stored under another app version, triggers
                // asynchronous registration whose onPostExecute calls getToken; otherwise
                // discovery starts at once. Either branch starts discovery exactly once.
                regid = getRegistrationId(context);

                if (TextUtils.isEmpty(regid)) {
                    registerInBackground();
                } else {
                    getToken();
                }
                if (Configuration.DEBUG) {
                    Log.d(Configuration.TAG_APP, "[Corner]SplashActivity onCreate Registration ID = " + regid);
                }
            } else {
                Log.i(TAG, "No valid Google Play Services APK found.");
                // Discovery still starts without a registration ID.
                getToken();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDiscoverFlowController != null) {
            mDiscoverFlowController.onDestroy();
        }
        // Pairs with the registration in onCreate so the delegate stops calling back into a
        // destroyed activity.
        managerDelegate.unRegisterImageDownloaderObserver(this);
    }

    /**
     * Reads the stored splash image URL (empty by default) and asks the Volley image loader
     * whether it is cached with no size limit (0, 0). A cached image is shown at once; otherwise a
     * command goes to the manager delegate and the outcome arrives through onImageDownloadedState.
     */
    private void checkAndDownloadSpalshImage() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity checkAndDownloadSpalshImage  ");
        }
        String imagePath = Preference_Manager.readString(this,
                "splash_screen_image_path", "");
        boolean isCached = CornerApplication.getApplication().getImageLoader()
                .isCached(imagePath, 0, 0);
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity checkAndDownloadSpalshImage isCached -   " + isCached);
        }
        if (isCached) {
            setCustomSplashImage();
        } else {
            Intent intent = new Intent();
            intent.putExtra("com.vallevel.service.command",
                    "get_splash_iamge");
            managerDelegate.sendCommand(3003, intent);
        }
    }

    /**
     * Replaces the placeholder view with the network image when a URL is stored; with an empty URL
     * the placeholder stays visible. The shared image loader serves the bitmap from its cache when
     * present.
     */
    private void setCustomSplashImage() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity setCustomSplashImage  ");
        }
        String ImagePath = Preference_Manager.readString(this,
                "splash_screen_image_path", "");
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity setCustomSplashImage ImagePath -  " + ImagePath);
        }
        if (!TextUtils.isEmpty(ImagePath)) {
            findViewById(R.id.dummySplash).setVisibility(View.GONE);
            NetworkImageView splashimage = (NetworkImageView) findViewById(R.id.splash_image);
            if (splashimage != null) {
                splashimage.setImageUrl(ImagePath, CornerApplication.getApplication().getImageLoader());
                splashimage.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.dummySplash).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the discover flow with no extras; the outcome returns through onOperationEnded with
     * FLOW_DISCOVER.
     */
    public void getToken() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity getToken  ");
        }
        mDiscoverFlowController.requestFlow(IFlowController.FLOW_DISCOVER, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHandler.onStartSession(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsHandler.onEndSession(this);
    }

    /**
     * Every way out of the dialog (OK, the negative button or cancelling) finishes the splash
     * screen. Nothing is shown when the activity is already finishing, because a dialog cannot be
     * attached to it then.
     */
    private void showNetworkErrorAlert(String errorMsg) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity showNetworkErrorAlert -  " + errorMsg);
        }
        if (this == null || isFinishing()) {
            return;
        }
        CornerDialogWidget.createDialogWithTwoOptions(
                this, R.drawable.ic_whisle_big, errorMsg, "",
                getString(R.string.button_ok), null, new CornerDialogWidget.DialogListener() {

                    @Override
                    public void onPositiveButtonClicked(int viewId) {
                        Splash_Activity.this.finish();
                    }

                    @Override
                    public void onNegativeButtonClicked(int viewId) {
                        Splash_Activity.this.finish();
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Splash_Activity.this.finish();
                    }
                }, true).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Prefers the in-memory selected team. When there is none, it falls back to the team and
     * season IDs stored in the database, and asks UserTeam to reload its data if both are present.
     * Both IDs non-empty opens the dashboard; for example, a stored team ID with an empty season
     * ID goes to the first-launch settings instead.
     */
    public void startHomeScreen() {
        UserTeam userTeam = CornerApplication.getUserTeam();
        TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
        String favTeamId = null;
        String seasonID = null;
        if (teamInfo != null) {
            favTeamId = teamInfo.getTeamId();
            seasonID = teamInfo.getSeasondId();
        } else {
            // Getting from DB.
            favTeamId = DBWrapper.getTeamData(this, "teamId");
            seasonID = DBWrapper.getTeamData(this, "seasonId");
            if (!TextUtils.isEmpty(favTeamId) && !TextUtils.isEmpty(seasonID)) {
                userTeam.updateTeamData();
            }
        }
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity startHomeScreen -  favTeamId - " + favTeamId);
        }
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity startHomeScreen -  seasonID - " + seasonID);
        }
        if (!TextUtils.isEmpty(favTeamId) && !TextUtils.isEmpty(seasonID)) {
            startDashBoardScreen();
        } else {
            startFirstLaunchSettingsScreen();
        }
    }

    /**
     * Passes the notification action as an int extra. Finishing means Back from the settings
     * screen does not return to the splash.
     */
    public void startFirstLaunchSettingsScreen() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity startFirstLaunchSettingsScreen ");
        }
        Intent mainIntent = new Intent(Splash_Activity.this,
                FirstLaunch_Setting_Activity.class);
        mainIntent.putExtra(AppConstants.NOTIFICATION_ACTION, action);
        startActivity(mainIntent);
        finish();
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses an existing dashboard and clears activities above it.
     * Unlike the settings screen, the dashboard receives the notification action as the intent's
     * action string, so action 0 becomes "0".
     */
    public void startDashBoardScreen() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity startDashBoardScreen ");
        }

        Intent dashboardIntent = new Intent(Splash_Activity.this,
                Dashboard_Activity.class);
        dashboardIntent
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dashboardIntent.setAction(action + "");
        startActivity(dashboardIntent);
        finish();
    }

    /**
     * Checks the device for the Google Play Services APK. If the device is not
     * supported at all, the activity is finished.
     */
    private boolean checkPlayServices() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity checkPlayServices ");
        }
        boolean flag = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // A recoverable error returns false without finishing, so the caller goes on without GCM;
        // only an unrecoverable result finishes the activity.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (!GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     * 
     * @param context
     *            application's context.
     * @param regId
     *            registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity storeRegistrationId ::  " + regId);
        }
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        // This runs on the registration task's worker thread, so the synchronous commit() does not
        // block the UI.
        editor.commit();
    }

    /**
     * Gets the current registration ID for application on GCM service, if there
     * is one.
     * <p>
     * If result is empty, the app needs to register.
     * 
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        if (TextUtils.isEmpty(registrationId)) {
            Log.i(TAG, "Registration not found.");
            return "";
        }
        // Check if app was updated; if so, it must clear the registration ID
        // since the existing regID is not guaranteed to work with the new
        // app version.
        int registeredVersion = prefs.getInt("appVersion",
                Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i(TAG, "App version changed.");
            return "";
        }
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity getRegistrationId -  " + registrationId);
        }
        return registrationId;
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity registerInBackground  ");
        }

        // register() blocks on the network, so it runs in an AsyncTask. onPostExecute runs on the
        // main thread and starts discovery whether or not registration succeeded. On IOException
        // the ID is not stored, and the message string is only returned, never shown.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // Normally set in onCreate; the application context is used here if it is
                    // still null.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    regid = gcm.register(getString(R.string.gcm_sender_id));
                    msg = "Device registered, registration ID=" + regid;
                    if (Configuration.DEBUG) {
                        Log.d(Configuration.TAG_APP, "[Corner]SplashActivity registerInBackground Registration ID = " + regid);
                    }

                    sendRegistrationIdToBackend();

                    // Persist the regID - no need to register again.
                    storeRegistrationId(context, regid);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                getToken();
            }
        }.execute(null, null, null);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * @return Application's {@code SharedPreferences}.
     */
    private SharedPreferences getGcmPreferences(Context context) {
        // The file name is shared by storeRegistrationId and getRegistrationId, so both use the
        // same "registration_id" and "appVersion" keys.
        return getSharedPreferences("gcm_pref",
                Context.MODE_PRIVATE);
    }

    /**
     * Hook for sending the registration ID to a backend; currently does
     * nothing.
     */
    private void sendRegistrationIdToBackend() {
    }

    /**
     * Opens the same settings screen as startFirstLaunchSettingsScreen but without the
     * notification action extra.
     */
    public void gotoChooseLeaugeScreen() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity gotoChooseLeaugeScreen ");
        }
        Intent leaugeIntent = new Intent(Splash_Activity.this,
                FirstLaunch_Setting_Activity.class);
        startActivity(leaugeIntent);
        finish();
    }

    public void gotoChooseClubScreen() {
    }

    @Override
    public void onOperationStarted(int a_flowId) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity onOperationStarted :: " + a_flowId);
        }
    }

    @Override
    public void onOperationEnded(int a_flowId, RequestResult result) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity onOperationEnded :: " + a_flowId);
        }
        // Only the discover flow is handled. A successful result goes home, a failed one shows an
        // alert with VolleyErrorHelper's message, and a null result does nothing, leaving the
        // splash on screen.
        if (a_flowId == IFlowController.FLOW_DISCOVER) {
            if (result != null && !result.isRequestFailed()) {
                startHomeScreen();
            } else if (result != null) {
                showNetworkErrorAlert(VolleyErrorHelper.getMessage(result.getError(), this));
            }
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onImageDownloadedState(ImageDownloaderState a_ImageDownloaderState,
            Map<ImageDownloaderStateKey, Object> a_Parameters) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "[Corner]SplashActivity onImageDownloadedState - " + a_ImageDownloaderState);
        }
        // Only OPERATION_ENDED with a RESULT of SUCCESS redraws; every other state is ignored.
        // setCustomSplashImage rereads the stored path rather than taking one from the parameters.
        if (null != a_ImageDownloaderState) {
            switch (a_ImageDownloaderState) {
                case OPERATION_ENDED: {
                    if (null != a_Parameters
                            && a_Parameters.containsKey(ImageDownloaderStateKey.RESULT)) {
                        ImageDownloaderStateKey a_Result = (ImageDownloaderStateKey) a_Parameters
                                .get(ImageDownloaderStateKey.RESULT);
                        if (a_Result == ImageDownloaderStateKey.SUCCESS) {
                            setCustomSplashImage();
                        }
                    }
                }
                    break;
                default: {

                }
            }
        }
    }
}
