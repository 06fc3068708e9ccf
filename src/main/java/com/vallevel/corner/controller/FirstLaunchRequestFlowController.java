/*
 * Dashboard aggregator that issues the set of first-launch feed requests and reports one combined
 * completion to the caller's UI. It registers itself as the IFlowUI both for its superclass and
 * for a child MatchScoreController. As a result, every sub-request's start and end events come
 * back here instead of going to the real UI held in _FlowUI. Successful results are stored in a
 * RequestTracker, and each ending response increments a counter. When the counter reaches the
 * expected number of requests, _FlowUI receives FLOW_GET_ALL_FIRST_LAUNCH_FEEDS with a null result
 * and reads the data through getRequestTracker().
 */
package com.vallevel.corner.controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.Configuration;

public class FirstLaunchRequestFlowController extends RequestFlowController implements BAbstractFragment.IFlowUI {

    private static final String TAG = "FirstLaunchRequestFlowController - ";
    
    /**
     * Collects successful dashboard results; failed responses are counted but never added.
     */
    private RequestTracker requestTracker; 
    
    /**
     * The caller's UI; this controller puts itself in as the listener of its requests and forwards
     * only selected events here.
     */
    private BAbstractFragment.IFlowUI _FlowUI;
    
    Context a_Context;
    
    private MatchScoreController matchScoreController;
    
    /**
     * Number of responses that completes the dashboard; getAllFeed sets it to 4 or 6 depending on
     * which match requests it sends.
     */
    private int maxRequest = 6;
    /**
     * Responses received in the current round; getAllFeed resets it, and it rises once per
     * dashboard response, successful or not.
     */
    private int currentRequestResponse = 0;
    /** {@inheritDoc} */
    @Override
    public void onCreate(Context a_Context, BAbstractFragment.IFlowUI a_FlowUI) {
        // Passes this instead of a_FlowUI so the superclass reports feed results to
        // onOperationEnded here.
        super.onCreate(a_Context, this);
        requestTracker = new RequestTracker();
        _FlowUI = a_FlowUI;
        this.a_Context = a_Context;
        matchScoreController = new MatchScoreController();
        // The match controller also reports to this object, so match responses join the same
        // count.
        matchScoreController.onCreate(a_Context, this);
    }
    
    @Override
    public void requestFlow(int a_flowID, Bundle a_InputParams) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG+"requestFlow - " + a_flowID);
        }

        switch (a_flowID) {
        case IFlowController.FLOW_GET_ALL_FIRST_LAUNCH_FEEDS:
            // AppConstants.ALL_MATCHES_SINGLE_REQUEST decides whether match data comes from one
            // combined request or three separate ones.
            getAllFeed(AppConstants.ALL_MATCHES_SINGLE_REQUEST);
            break;
        default:
            super.requestFlow(a_flowID, a_InputParams);
            break;
        }
    }
    
    /**
     * To get all the feeds required for the Dashboard
     * 
     */
    private void getAllFeed(boolean getAllMatchResultInSingleRequest) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getAllFeed  ");
        }
        // Reset before any request is sent so responses of this round start counting from zero.
        currentRequestResponse = 0;
        Bundle wrapper;

        String teamId = teamInfo.getTeamId();
        String seasonId = teamInfo.getSeasondId();
        String competitionId = teamInfo.getCompetitionId();
        
        // 1. TwitterFeeds
        String twitterName = getTwitterAccount(a_Context);
        wrapper = new Bundle();
        wrapper.putString(IFlowController.TWITTER_SCREEN_NAME, twitterName);
        // Routed through this controller's requestFlow, which has no case for this ID and hands it
        // to the superclass.
        requestFlow(IFlowController.FLOW_GET_TWITTER_FEEDS, wrapper);

        
        // 2. News Feed
        wrapper = new Bundle();
        wrapper.putInt(IFlowController.PAGE_NUMBER, 0);
        wrapper.putString(IFlowController.FAVOURITE_TEAM_ID, teamId);
        requestFlow(IFlowController.FLOW_GET_NEWS_FEEDS, wrapper);

        
        // 3. Rank Feed
        wrapper = new Bundle();
        wrapper.putString(IFlowController.FAVOURITE_TEAM_ID, teamId);
        wrapper.putString(IFlowController.SEASON_ID, seasonId);
        wrapper.putString(IFlowController.COMPETITION_ID, competitionId);
        requestFlow(IFlowController.FLOW_GET_RANK_FEEDS, wrapper);

       
        // Single-request mode sends twitter, news, rank and all matches, which makes 4 responses,
        // so maxRequest is 4.
        if(getAllMatchResultInSingleRequest){
        	maxRequest = 4;
        	// 4. Get all the competition and team specific match results 
	        wrapper = new Bundle();
	        wrapper.putInt(IFlowController.LIMIT, 1);
	        wrapper.putString(IFlowController.COMPETITION_ID, competitionId);
	        wrapper.putString(IFlowController.FAVOURITE_TEAM_ID, teamId);
	        matchScoreController.requestFlow(IFlowController.FLOW_GET_ALL_MATCHES, wrapper);
        }
        else{
        	// Separate mode sends the three feed requests plus match results, live score and
        	// upcoming fixture, which makes 6 responses.
        	maxRequest = 6;
        	// 4. Match Scores
        	wrapper = new Bundle();
            wrapper.putInt(IFlowController.LIMIT, 1);
            wrapper.putString(IFlowController.SEASON_ID, seasonId);
            wrapper.putString(IFlowController.FAVOURITE_TEAM_ID, teamId);
            wrapper.putString(IFlowController.COMPETITION_ID, competitionId);
            matchScoreController.requestFlow(IFlowController.FLOW_GET_MATCH_RESULTS, wrapper);
            
        
	        // 5. Live Score
	        wrapper = new Bundle();
	        wrapper.putString(IFlowController.SEASON_ID, seasonId);
	        wrapper.putString(IFlowController.FAVOURITE_TEAM_ID, teamId);
	        wrapper.putString(IFlowController.COMPETITION_ID, competitionId);
	        matchScoreController.requestFlow(IFlowController.FLOW_GET_LIVE_SCORE, wrapper);
	        
	        // 6. Upcoming Fixture
	        wrapper = new Bundle();
	        wrapper.putString(IFlowController.SEASON_ID, seasonId);
	        wrapper.putString(IFlowController.FAVOURITE_TEAM_ID, teamId);
	        wrapper.putString(IFlowController.COMPETITION_ID, competitionId);
	        matchScoreController.requestFlow(IFlowController.FLOW_GET_UPCOMING_FIXTURE, wrapper); 
        }
    }
    

    @Override
    public void onOperationStarted(int a_flowId) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onOperationStarted  ");
        }
        // Only the notification flow's start is forwarded; the starts of the individual dashboard
        // requests are not passed to the UI.
        if(a_flowId == IFlowController.FLOW_SET_NOTIFICATION){
            if(_FlowUI!=null)
                _FlowUI.onOperationStarted(a_flowId);
        }
        
    }

    @Override
    public void onOperationEnded(int a_flowId, RequestResult result) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onOperationEnded - FlowId  " + a_flowId);
        }
        // Notification and combined first-launch events are passed straight through; every other
        // flow ID is handled as a dashboard response and counted.
        if(a_flowId == IFlowController.FLOW_SET_NOTIFICATION){
            if(_FlowUI!=null)
                _FlowUI.onOperationEnded(a_flowId, result);
        }
        else
        if(a_flowId == IFlowController.FLOW_GET_ALL_FIRST_LAUNCH_FEEDS){
            if(_FlowUI!=null)
                _FlowUI.onOperationEnded(a_flowId, result);
        }
        else
        // Dashboard feed responses
        {
        	getDataForDashBoard(a_flowId, result);
        }
    }
    
    
    /**
     * For Dashboard Data
     */
    private synchronized void getDataForDashBoard(int a_flowId, RequestResult requestResult) {

        // Synchronized so concurrent callers update the counter and the tracker one at a time.
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "getDataForDashBoard - FlowId  "
                    + a_flowId+" maxRequest "+maxRequest+" currentRequest - "+currentRequestResponse);
        // A failed or null result skips storage but still reaches the counter below, so a failure
        // does not hold back completion.
        if (requestResult != null && !requestResult.isRequestFailed()) {
            if (a_flowId == IFlowController.FLOW_GET_TWITTER_FEEDS) {
                requestTracker.addRequestResult(requestResult);

            }
            else if (a_flowId == IFlowController.FLOW_GET_NEWS_FEEDS) {
                requestTracker.addRequestResult(requestResult);

            }
            else if (a_flowId == IFlowController.FLOW_GET_RANK_FEEDS) {
                requestTracker.addRequestResult(requestResult);

            }
            else if (a_flowId == IFlowController.FLOW_GET_LIVE_SCORE) {
                requestTracker.addRequestResult(requestResult);

            }
            else if (a_flowId == IFlowController.FLOW_GET_UPCOMING_FIXTURE) {
                requestTracker.addRequestResult(requestResult);

            }
            else if (a_flowId == IFlowController.FLOW_GET_MATCH_RESULTS) {
                requestTracker.addRequestResult(requestResult);

            }
            else if(a_flowId == IFlowController.FLOW_GET_ALL_MATCHES) {
            	requestTracker.addRequestResult(requestResult);
            }
            
        }
        // Once all responses have arrived, notify the UI
        currentRequestResponse++;
        // Completion fires only when the count equals maxRequest exactly, so once per round; the
        // UI gets a null result and must read the tracker.
        if(currentRequestResponse == maxRequest){
        	if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, TAG + "getDataForDashBoard - All RequestReceived FlowId  "
                        + a_flowId+" currentRequest - "+currentRequestResponse);
            if(_FlowUI!=null)
                _FlowUI.onOperationEnded(IFlowController.FLOW_GET_ALL_FIRST_LAUNCH_FEEDS, null);
        }
        
    }
    
    /**
     * Exposes the collected results for the UI once FLOW_GET_ALL_FIRST_LAUNCH_FEEDS has been
     * reported.
     */
    public RequestTracker getRequestTracker(){
        return requestTracker;
    }

    @Override
    public void onRefresh() {
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the child controller and clears _FlowUI, so responses that arrive later find no
		// UI to notify.
		if(matchScoreController != null){
			matchScoreController.onDestroy();
			matchScoreController = null;
		}
		_FlowUI = null;
	}
    

}
