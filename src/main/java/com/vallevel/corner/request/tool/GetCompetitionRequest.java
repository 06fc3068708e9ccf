/*
 * Fetches one competition by mcc and competition id. When the response holds a non-empty team
 * list, it stores those teams in SQLite through DBWrapper, using the request's context.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.model.CompetitionDto;
import com.vallevel.corner.model.TeamDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

import java.util.ArrayList;

public class GetCompetitionRequest extends FootballRequest<CompetitionDto, GetCompetitionRequest>{

	private static final String TAG = "GetCompetitionRequest - ";

	public GetCompetitionRequest(int a_RequestId, FootballRequestTask.IRequestStatus<CompetitionDto> responseListener) {
		super(a_RequestId, responseListener);
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.request.impl.FootballRequest#getUrlBuilder()
	 */
	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, TAG+"getUrlBuilder - ");
		}
		// The mcc and compId values both come from superclass getters and are added after the
		// getCompetition path element.
		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement("getCompetition", false);
		footballURLBuilder.addParam(new EnhancedNameValuePair("mcc", getMcc()));
		footballURLBuilder.addParam(new EnhancedNameValuePair("compId", getCompetitionId()));
		return footballURLBuilder;
	}

	@Override
	protected void saveInDatabase(CompetitionDto a_response) {
		// The superclass save runs first. A null response, a null team list or an empty team list
		// skips the database write.
		super.saveInDatabase(a_response);
		if(a_response!=null){
			ArrayList<TeamDto> teamsList = a_response.getTeams();
			if(teamsList != null && !teamsList.isEmpty()){
				// Persist data in Sqlite
				Boolean addedTeamsList = DBWrapper.addCompetitionTeams(teamsList, mContext);
				if(Configuration.DEBUG){
					// Logs the Boolean that addCompetitionTeams returns.
					Log.d(Configuration.TAG_APP, TAG+"getUrlBuilder :: saveInDatabase - Team  Added -  "+ addedTeamsList);
				}
			}			
		}
	}

}
