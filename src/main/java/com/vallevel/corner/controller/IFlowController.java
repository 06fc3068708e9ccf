/*
 * Contract for the app's flow controllers. A caller creates one with a context and an IFlowUI,
 * then asks for data by passing a flow ID and a Bundle of inputs to requestFlow. Progress comes
 * back through the IFlowUI callbacks, tagged with the same flow ID. The constants are the shared
 * vocabulary: int flow IDs that controllers switch on, and string keys used to put and read values
 * in the input Bundle. onDestroy ends the controller's use.
 */
package com.vallevel.corner.controller;

import android.content.Context;
import android.os.Bundle;

import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.request.helper.RequestResult;

public interface IFlowController {

    // Flow ID
    public static final int FLOW_GET_TWITTER_FEEDS = 0;
    /**
     * Flow IDs run consecutively from 0 to 31, each one distinct; controllers dispatch on these
     * values and report results with them, so a new flow needs an unused number.
     */
    public static final int FLOW_GET_NEWS_FEEDS = 1;
    public static final int FLOW_GET_ALL_NEWS_FEEDS = 2;
    public static final int FLOW_GET_RANK_FEEDS = 3;
    /**
     * Used by FirstLaunchRequestFlowController both as the request and as the ID of its single
     * combined completion event.
     */
    public static final int FLOW_GET_ALL_FIRST_LAUNCH_FEEDS = 4;
    public static final int FLOW_SET_NOTIFICATION = 5;
    public static final int FLOW_SET_LEAGUE = 6;
    public static final int FLOW_SET_TEAM = 7;
    public static final int FLOW_DISCOVER = 8;
    public static final int FLOW_GET_LIVE_SCORE = 9;
    public static final int FLOW_GET_UPCOMING_FIXTURE = 10;
    public static final int FLOW_GET_COMMENTARY = 11;
    public static final int FLOW_GET_MATCH_STATS = 12;
    public static final int FLOW_GET_LEAGUE_POINTS = 13;
    public static final int FLOW_GET_MATCH_RESULTS = 14;
    public static final int FLOW_GET_COMPETITION = 15;
    public static final int FLOW_SET_FAVORITES = 16;
    public static final int FLOW_GET_TEAM_FIXTURES = 17;
    public static final int FLOW_GET_TEAM_LINEUP = 18;
    public static final int FLOW_GET_MATCH_LINEUP = 19;
    public static final int FLOW_GET_TEAM_STATS = 20;
    public static final int FLOW_GET_MULTIPLE_LEAGUE_POINTS = 21;
    public static final int FLOW_GET_LEAGUE_NEWS = 22;
    public static final int FLOW_GET_ALL_MATCHES = 23;
    public static final int FLOW_GET_PW_QUESTIONNAIRE = 24;
    public static final int FLOW_GET_USER_STATS = 25;
    public static final int FLOW_SEND_QUESTIONNAIRE_PREDICTIONS = 26;
    public static final int FLOW_GET_CREDITS_OPTIONS_TO_BUY = 27;
    public static final int FLOW_BUY_CREDITS = 28;
    public static final int FLOW_GET_CONTEST_OPTIONS = 29;
    public static final int FLOW_REGISTER_USER = 30;
    public static final int FLOW_VALIDATE_OTP = 31;
    

    // Variables
    public static final String TWITTER_SCREEN_NAME = "screen_name";
    /**
     * Bundle keys read by controllers from a_InputParams; a key missing from the Bundle yields
     * null from getString.
     */
    public static final String PAGE_NUMBER = "page_number";
    public static final String COMPETITION_ID = "competition_id";
    public static final String FAVOURITE_TEAM_ID = "fav_team_id";
    public static final String SEASON_ID = "season_id";
    public static final String TEAM_ID = "team_id";
    public static final String MATCH_ID = "match_id";
    public static final String SET_NOTIFICATION = "set_notification";
    /**
     * Caps the number of match entries requested; the dashboard passes 1.
     */
    public static final String LIMIT = "limit";
    public static final String FIRST_LAUNCH_RESULT = "first_launch_result";
    public static final String TWITTER_PAGING = "twitter_paging";
    public static final String IS_EXTRA_TIME = "is_extra_time";
    public static final String MATCH_MINUTES ="match_minutes";

    //Parameters
    public static final String MSISDN = "msisdn";
    public static final String OTP = "otp";
    public static final String PREDICTIONS = "predictions";
    public static final String AVATAR_ID = "avatarId";
    public static final String CREDITS_OPTION_ID = "creditsOptionId";
    public static final String NAME = "name";
    
    /**
     * onCreate() creates the RequestFlow request manager
     * @param a_Context
     * @param a_FlowUI
     */
    public void onCreate(Context a_Context, BAbstractFragment.IFlowUI a_FlowUI);

    /**
     * Request for a Data Flow
     * @param a_flowID
     * @param a_InputParams
     */
    public void requestFlow(int a_flowID, Bundle a_InputParams);

    /**
     * Releases the controller; FirstLaunchRequestFlowController, for example, destroys its child
     * controller and drops its UI reference here.
     */
    public void onDestroy();
    
    /**
     * Returns the corresponding Data Response Object of the Flow
     * @param a_flowID
     */
    public RequestResult getResponseObject(int a_flowID);
    
}
