/*
 * Supplies a league-level variant of the News_Fragment list. It fixes the layout, colours a view
 * with the team colour, shows no header, and fills in the two fetch methods with league
 * parameters. Both fetches first drop their matching error placeholder from mNewsList, redraw the
 * list only if one was removed, and then request a flow through mRequestFlowController with a
 * Bundle of inputs. The progress bar is shown when any flow starts and hidden when it ends, after
 * the base class has handled the event. Tapping an item opens a detail activity chosen by item
 * type.
 */
package com.vallevel.corner.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.vallevel.corner.activities.News_Detail_Activity;
import com.vallevel.corner.activities.Twitter_Detail_Activity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;
import com.vallevel.corner.controller.IFlowController;

/**
 * This class will contain the League and its respective teams news
 * 
 */
public class LeagueNewsFragment extends News_Fragment {

	/**
	 * TAG Identifier
	 */
	private final static String TAG = "LeagueNewsFragment - ";

	/**
	 * To get the new instance of a LeagueNews Fragment
	 * 
	 * @return {@link LeagueNewsFragment} instance
	 */
	public final static LeagueNewsFragment getNewInstance() {
		LeagueNewsFragment f = new LeagueNewsFragment();
		return f;
	}
	
	@Override
	protected void setupViewPagerColor(View v) {
		// The colour string comes from the team's constant info; Color.parseColor throws on a
		// malformed value, and that exception is swallowed, so the background stays as it was.
		String teamColor = teamInfo.getConstantInfo().getTeamColor();
		try{
			if (!TextUtils.isEmpty(teamColor) && v != null) {
					v.setBackgroundColor(Color.parseColor(teamColor));
			}
		}catch(Exception e){
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.vallevel.corner.fragments.News_Fragment#getLayout()
	 */
	@Override
	protected int getLayout() {
		return R.layout.league_news_layout;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.vallevel.corner.fragments.News_Fragment#getHeaderView(android.view
	 * .LayoutInflater)
	 */
	@Override
	protected View getHeaderView(LayoutInflater inflater) {
		// Returning null gives the list no header view in this variant.
		View mainView = null;
		return mainView;
	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		super.onOperationStarted(a_FlowId);
		// Runs after the base handler for every flow id, not only for news flows.
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		super.onOperationEnded(a_flowId, result);
		mProgressBar.setVisibility(View.GONE);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.vallevel.corner.fragments.News_Fragment#getLeagueNews(int)
	 */
	@Override
	protected void getLeagueNews(int a_PageNumber) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " getLeagueNews - Pagination :: "
					+ a_PageNumber);
		if (mNewsList.size() > 0) {
			boolean a_toRefresh = false;
			// An error placeholder left by an earlier failed server request is removed before
			// asking again, so it does not sit among the new items.
			if (mNewsList.contains(serverNewsErrorItem)) {
				mNewsList.remove(serverNewsErrorItem);
				a_toRefresh = true;
			}
			if (a_toRefresh)
				refreshNewsUI();
		}

		// The Bundle is built and the request sent while holding the lock on mPageNumber, so this
		// cannot overlap other code synchronized on that object.
		synchronized (mPageNumber) {
			Bundle a_InputParams = new Bundle();
			a_InputParams.putInt("page_number",
					a_PageNumber);
			a_InputParams.putString("competition_id",
					teamInfo.getCompetitionId());
			// 22: server news feed flow
			mRequestFlowController.requestFlow(IFlowController.FLOW_GET_LEAGUE_NEWS,
					a_InputParams);
		}
	}



	/*
	 * (non-Javadoc)
	 * 
	 * @see com.vallevel.corner.fragments.News_Fragment#getTwitterFeeds()
	 */
	@Override
	protected void getTwitterFeeds() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " getTwitterFeeds -  ");
		if (mNewsList.size() > 0) {
			boolean a_toRefresh = false;
			if (mNewsList.contains(twitterNewsErrorItem)) {
				mNewsList.remove(twitterNewsErrorItem);
				a_toRefresh = true;
			}
			if (a_toRefresh)
				refreshNewsUI();
		}
		// paging is a shared field: the count is reset on every call, but maxId and sinceId are
		// set only when positive, so otherwise earlier values remain. For example, a sinceId of
		// 500 is sent as 499.
		paging.setCount(PER_PAGE_TWEET);
		if (maxIds > 0)
			paging.setMaxId(maxIds);
		if (sinceId > 0)
			paging.setSinceId(sinceId - 1);
		Bundle a_InputParams = new Bundle();
		// The league's Twitter handle is the screen name, and the paging object travels in the
		// Bundle as a Serializable.
		a_InputParams.putString("screen_name",
				teamInfo.getLeagueTwitterHandle());
		a_InputParams.putSerializable("twitter_paging", paging);
		// 0: twitter news feed flow
		mRequestFlowController.requestFlow(IFlowController.FLOW_GET_TWITTER_FEEDS, a_InputParams);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

		// Types 1 and 2 open the news detail, type 0 opens the twitter detail
		if (position >= 0 && mNewsList != null && !mNewsList.isEmpty()
				&& (mNewsList.get(position).getType() == 1
						|| mNewsList.get(position).getType() == 2)) {
			// The request is started from the host activity, so the detail result is delivered to
			// the activity with Dashboard_Activity's news request code; types other than 0, 1 and
			// 2 are ignored.
			v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.image_click));
			Intent newsIntent = new Intent(getActivity(),
					News_Detail_Activity.class);
			newsIntent.putExtra("data",
					mNewsList.get(position));
			getActivity()
					.startActivityForResult(newsIntent, Dashboard_Activity.REQUEST_CODE_NEWS_ACTIVITY);
		} else if (position >= 0 && mNewsList != null && !mNewsList.isEmpty()
				&& mNewsList.get(position).getType() == 0) {
			v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.image_click));
			Intent twitterIntent = new Intent(getActivity(),
					Twitter_Detail_Activity.class);
			twitterIntent.putExtra("data",
					mNewsList.get(position));
			// 201 is the request code the host activity receives when the twitter detail screen
			// returns.
			getActivity().startActivityForResult(twitterIntent,
					201);
		}
	}
}
