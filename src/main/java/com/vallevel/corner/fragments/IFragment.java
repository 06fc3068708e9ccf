package com.vallevel.corner.fragments;

import android.os.Bundle;

/**
 * Any fragment that would like to get events from the activity must implement
 * this
 * 
 */
public interface IFragment {

	/**
	 * The action codes must stay distinct. PARAM_ACTION and PARAM_FLOW_ID name the bundle keys
	 * read in onActionRequested.
	 */
	int ACTION_REFRESH = 0;
	int ACTION_OPERATION_STARTED = 1;
	int ACTION_OPERATION_ENDED = 2;
	int ACTION_OPEN_MATCH_VIEW = 3;
	String PARAM_ACTION = "param_action";
	String PARAM_FLOW_ID = "param_flow_id";

	String NEWS_FRAGMENT = "news_fragment";
	String MATCH_FRAGMENT = "match_fragment" ;
	String RANK_FRAGMENT = "rank_fragment" ;

	String getFragmentId();

	void onActionRequested(Bundle a_Params);

}
