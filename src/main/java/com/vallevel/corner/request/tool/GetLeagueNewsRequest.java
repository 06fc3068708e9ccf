/*
 * Builds the league news request for one competition, one page at a time. getUrlBuilder appends
 * the leagueNews path and the competition id, and adds the page number only when a language code
 * is set.
 */
package com.vallevel.corner.request.tool;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.model.NewsDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetLeagueNewsRequest extends FootballRequest<NewsDto, GetLeagueNewsRequest> {

	private static final String TAG = "GetLeagueNewsRequest - ";

	public GetLeagueNewsRequest(int a_RequestId,
			FootballRequestTask.IRequestStatus<NewsDto> responseListener) {
		super(a_RequestId, responseListener);
	}

	/**
	 * Defaults to 0. setPageNo returns this, so it can be chained before the request runs.
	 */
	private int _pageNo = 0;

	public int getPageNo() {
		return _pageNo;
	}

	public GetLeagueNewsRequest setPageNo(int a_pageNo) {
		_pageNo = a_pageNo;
		return this;
	}
	
	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, "GetLeagueNewsRequest" + " - " + "getUrlBuilder - ");
		}
		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement("leagueNews", false);
		footballURLBuilder.addParam(new EnhancedNameValuePair("compId",
				getCompetitionId()));
		// With a null or empty language code, the request carries compId alone, whatever page
		// number was set.
		if (!TextUtils.isEmpty(getLanguageCode())) {
			footballURLBuilder.addParam(new EnhancedNameValuePair("pageNum",
					getPageNo()));
		}
		return footballURLBuilder;
	}
}
