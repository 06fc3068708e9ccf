/*
 * Flow controller that handles the discovery flow and passes every other flow ID to
 * RequestFlowController. On creation it reads the network operator's MCC and MNC and saves them to
 * preferences. A discovery request then cancels tag-0 requests, reports the start to the UI and
 * sends a LaunchRequest with the stored user ID and those codes. It stores a successful LaunchDto
 * on the shared UserTeam and reports the end.
 */
package com.vallevel.corner.controller;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.tool.LaunchRequest;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;

import java.util.Locale;

public class DiscoverFlowController extends RequestFlowController {

    private static final String TAG = "DiscoverFlowController - ";
    
    /**
     * Filled by setMCCMNC during onCreate; both stay null if the operator string cannot be read.
     */
    private String MCC;
    private String MNC;    
    
    /** {@inheritDoc} */
    @Override
    public void onCreate(Context a_Context, BAbstractFragment.IFlowUI a_FlowUI) {
        super.onCreate(a_Context, a_FlowUI);
        if(Configuration.DEBUG) Log.d(Configuration.TAG_APP,TAG + "onCreate - ");        
        // Operator codes are read once here, so every later discover() sends the values captured
        // at creation.
        setMCCMNC();
    }
    
    /** {@inheritDoc} */
    @Override
    public void requestFlow(int a_flowID, Bundle a_InputParams) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG+"requestFlow - " + a_flowID);
        }

        switch (a_flowID) {
        case IFlowController.FLOW_DISCOVER:
            discover(a_flowID);
            break;
        default:
            super.requestFlow(a_flowID, a_InputParams);
            break;
        }
    }
   

    private void discover(final int a_FLowID) {
        if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + " discover - MCC :: "+MCC+" MNC :: "+MNC);
        
        // Cancels pending requests tagged 0 before a new launch request is built.
        CornerApplication.getApplication().cancelPendingRequests(0);

        
        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);
        }

        FootballRequestTask.IRequestStatus<LaunchDto> requestStatus = new FootballRequestTask.IRequestStatus<LaunchDto>() {
            @Override
            public void onRequestCompleted(RequestResult<LaunchDto> requestResult) {
                // Only a non-null, successful result updates UserTeam; the UI is notified in every
                // case and receives null or failed results unchanged.
                if(requestResult != null && !requestResult.isRequestFailed()){
                	UserTeam userTeam = CornerApplication.getUserTeam();
                	userTeam.setLaunchDto(requestResult.getRequestResponse());
                }
                if (mFlowUI != null) {
                        mFlowUI.onOperationEnded(a_FLowID, requestResult);
                }
            }
        };        
        
        LaunchRequest launchRequest = new LaunchRequest(0, requestStatus);
        // An absent user_id preference is sent as an empty string.
        String userId = Preference_Manager.readString(mContext, "user_id", "");
        launchRequest.setUserId(userId);
        launchRequest.setMcc(MCC);
        launchRequest.setMnc(MNC);
        launchRequest.execute();        
    }
    
     private String getLocaleLanguage() {
        String localLanguage = Locale.getDefault().getLanguage();
        if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG+" getLocaleLanguage "+localLanguage);                
         return localLanguage;
    }

     
     private void setMCCMNC() {
    	if(Configuration.DEBUG) Log.d(Configuration.TAG_APP,TAG+" setMCCMNC ");
 		try {
 			TelephonyManager tel = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
 			// The operator string is split after its third character, e.g. "12345" gives MCC "123"
 			// and MNC "45"; a string shorter than three characters makes substring throw, and the
 			// catch only logs it.
 			String networkOperator = tel.getNetworkOperator();
 			if(Configuration.DEBUG) Log.d(Configuration.TAG_APP,TAG+" setMCCMNC  networkOperator : "+networkOperator);
 			if (networkOperator != null) {
 				MCC = networkOperator.substring(0, 3);
 				MNC = networkOperator.substring(3);
 			}
 		} catch (Exception e) {
 			if(Configuration.DEBUG) Log.d(Configuration.TAG_APP,TAG+" setMCCMNC "+e.getMessage());
 		}
 		// Saved even when reading failed, so the preferences then receive the previous or null
 		// values.
 		Preference_Manager.saveString(mContext, "mcc", MCC);
 		Preference_Manager.saveString(mContext, "mnc", MNC);

}
     
}
