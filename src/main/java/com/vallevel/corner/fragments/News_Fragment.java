/*
 * Shows one list that mixes news items, fetched page by page from a server, with tweets from a
 * Twitter account. Both are requested through a RequestFlowController that reports back through
 * onOperationStarted and onOperationEnded. performAction attaches the adapter and starts loading,
 * either from results already carried in the arguments or with a fresh news request; every
 * finished news or league-news request is followed by a tweet request. Scrolling to the end
 * fetches the next news page or, once news has stopped, the next tweet page. Everything lands in
 * mNewsList, which is sorted and handed to the adapter on each refresh, and failures appear as
 * error rows in the same list.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.vallevel.corner.activities.News_Detail_Activity;
import com.vallevel.corner.activities.Twitter_Detail_Activity;
import com.vallevel.corner.adapters.NewsRowAdapter;
import com.vallevel.corner.adapters.SpeedScrollListener;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.NewsDto;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;
import twitter4j.Status;

public class News_Fragment extends ScrollTabHolderFragment implements
        AbsListView.OnScrollListener, BAbstractFragment.IFlowUI,
        AdapterView.OnItemClickListener {

	/**
	 * Argument key; when true, performAction, onRefresh and onScroll call getLeagueNews instead of
	 * getNews.
	 */
	public static final String IS_LEAGUE_NEWS = "is_league_news";

	/**
	 * Inflated once and kept, so onCreateView can hand the same view back when the fragment's view
	 * is recreated.
	 */
	protected View rootView;
	/**
	 * Twitter4j paging sent with every tweet request; getTwitterFeeds sets its count, maxId and
	 * sinceId, and performAction and onRefresh replace it.
	 */
	protected Paging paging;
	private ListView dashboard_List;

	/**
	 * Error rows are kept so getNews and getTwitterFeeds can remove the stale row before retrying.
	 */
	protected NewsRowAdapter.NewsErrorItem serverNewsErrorItem;
	protected NewsRowAdapter.NewsErrorItem twitterNewsErrorItem;

	private NewsRowAdapter mNewsAdapter;
	/**
	 * Backing list shared with the adapter; it holds news rows, tweet rows and error rows
	 * together.
	 */
	protected List<NewsItems> mNewsList = new ArrayList<NewsItems>();
	private List<NewsItems> mtwitterStatusList = new ArrayList<NewsItems>();
	/**
	 * Last non-empty news page. While it is still empty, an empty server reply shows the "no news"
	 * row; after any page with items, a later empty page only stops paging.
	 */
	private List<NewsItems> mTempNewsList = new ArrayList<NewsItems>();

	private static final String TAG = "News_Fragment - ";
	/**
	 * Tweets asked for per request, passed to Paging.setCount.
	 */
	public static int PER_PAGE_TWEET = 10;

	/**
	 * -1 means unset; getTwitterFeeds applies these only when they are above zero.
	 */
	protected long maxIds = -1;
	protected long sinceId = -1;
	public static int TWEET_PAGE_NO = 1;

	/**
	 * Set by onRefresh so the next populateNewsFeed clears the old items before adding the new
	 * page, keeping them visible until then.
	 */
	public boolean refreshFag = false;
	/**
	 * Next news page to request; it starts at 0 and grows by one for each non-empty page, e.g.
	 * after pages 0 and 1 it is 2.
	 */
	protected Integer mPageNumber = 0;
	protected ProgressBar mProgressBar;

	protected RequestFlowController mRequestFlowController;

	/**
	 * Set once a source returns nothing or fails; onScroll stops paging only when both flags are
	 * true.
	 */
	protected boolean stopTwitterLoading = false;
	protected boolean stopNewsLoading = false;
	/**
	 * True from the start of a news or league-news flow until its end; it blocks onRefresh and
	 * scroll paging meanwhile.
	 */
	protected boolean isLoading = false;
	/**
	 * True from sending a tweet request until its flow ends, so onScroll does not issue a second
	 * one.
	 */
	private boolean isTwitterLoading = false;

	/**
	 * Set for scroll-triggered loads and cleared in populateNewsFeed.
	 */
	protected boolean isPagination;
	/**
	 * Receives forwarded scroll events and is handed to the adapter.
	 */
	protected SpeedScrollListener speedScrollListener;

	protected boolean isLeagueNews=false;

	/**
	 * No arguments are set, so isLeagueNews stays false and no preloaded results are used.
	 */
	public static final News_Fragment newInstance() {
		News_Fragment fragment = new News_Fragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Flow results come back to this fragment; the controller is released in onDestroy.
		mRequestFlowController = new RequestFlowController();
		mRequestFlowController.onCreate(getActivity(), this);

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);

		// Inflate only on the first call; on later calls the kept view is detached from its old
		// parent, because adding a view that already has a parent throws IllegalStateException.
		if (rootView == null) {
			rootView = inflater.inflate(getLayout(), null);
			setup(rootView,inflater);
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	/**
	 * Wires the list; performAction later replaces the scroll listener with this fragment, which
	 * forwards events to speedScrollListener.
	 */
	protected void setup(View a_rootview,LayoutInflater inflater) {

		dashboard_List = (ListView) rootView.findViewById(R.id.list_id);
		mProgressBar = (ProgressBar) rootView.findViewById(R.id.progress_id);

		// The default header takes list position 0, which is why onItemClick reads item position -
		// 1.
		View placeHolderView = getHeaderView(inflater) ;
		if(placeHolderView!=null){
			dashboard_List.addHeaderView(placeHolderView);
		}

        dashboard_List.setOnItemClickListener(this);
        speedScrollListener = new SpeedScrollListener();
        dashboard_List.setOnScrollListener(speedScrollListener);
	}

    protected View getHeaderView(LayoutInflater inflater) {

        // Passing the list as parent with attachToRoot false gives the header list layout params
        // without attaching it.
        View padddingView = inflater
                .inflate(R.layout.view_header_placeholder, dashboard_List, false);
        return padddingView;

    }

	protected void setupViewPagerColor(View v) {

	}

	/**
	 * The layout must contain list_id and progress_id, which setup looks up.
	 */
	protected int getLayout() {
		return R.layout.news_layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Builds the adapter over the shared mNewsList and starts loading unless the superclass
	 * reports the fragment as already created.
	 */
	@Override
	protected void performAction() {
		super.performAction();
		Bundle bundle = getArguments();
		if(bundle != null){
			isLeagueNews = bundle.getBoolean(IS_LEAGUE_NEWS,false);
		}
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " performAction isLeagueNews - "+isLeagueNews);
        setupViewPagerColor(getView());
		// Replaces the listener set in setup; onScroll still forwards to speedScrollListener.
		dashboard_List.setOnScrollListener(this);

		mNewsAdapter = new NewsRowAdapter(getActivity(), R.layout.row, mNewsList,speedScrollListener);

		dashboard_List.setAdapter(mNewsAdapter);

		paging = new Paging();

		//check if fragement is not being cratea
		//then only load news
		if(!isFragmentCreated){
			if(isLeagueNews){
				getLeagueNews(mPageNumber);
			}else{
				checkArgumentsAndGetNews();
			}
		}

	}

	/**
	 * Uses results already fetched and passed in as "first_launch_result" to avoid repeating
	 * requests. For example, news present but no tweets gives requestNews false and
	 * requestTwitterNews true, so only tweets are requested; if both are present, nothing is
	 * requested.
	 */
	private void checkArgumentsAndGetNews() {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " checkArgumentsAndGetNews ");

		boolean requestNews = true;
		boolean requestTwitterNews = true;

		Bundle bundle = getArguments();
		if(bundle != null){
			RequestTracker requestTracker = (RequestTracker) bundle.getSerializable("first_launch_result");

			if(requestTracker != null && requestTracker.getRequestResult() != null){

				List<RequestResult> requestResults = requestTracker.getRequestResult();

				if( ! requestResults.isEmpty()){

					RequestResult data;

					// Request id 1 carries a NewsDto.
					data = requestTracker.findRequestResultByRequestId(1);

					if(data != null && data.getRequestResponse() != null &&
							data.getRequestResponse() instanceof NewsDto ){

						// populate news data
						//check if fragement is not being cratea

						if (!isFragmentCreated) {

							NewsDto newsDto = (NewsDto) data.getRequestResponse();
							ArrayList<NewsItems> newsList = newsDto.getNewsItems();
							if(newsList != null && ! newsList.isEmpty()){
								requestNews = false;
								populateNewsFeed(newsList);
							}
						}
					}

					// Request id 34 carries raw twitter4j statuses, converted in
					// populateTwitterFeed.
					data = requestTracker.findRequestResultByRequestId(34);
					if(data != null && data.getRequestResponse() != null &&
							data.getRequestResponse() instanceof List){
						//check if fragement is not being cratea
						if (!isFragmentCreated) {

							List<twitter4j.Status> twitterList = (List<twitter4j.Status>) data.getRequestResponse();
							if(twitterList != null && ! twitterList.isEmpty()){
								requestTwitterNews = false;
								populateTwitterFeed(twitterList);
							}
						}
					}
				}

			}
		}

		// When news is requested, tweets are not requested here, because the end of the news flow
		// calls getTwitterFeeds itself.
		if(requestNews){
			getNews(mPageNumber);
		}else if(requestTwitterNews){
			getTwitterFeeds();
		}
	}

	/**
	 * Call twitter service to get tweets.
	 */
	protected void getTwitterFeeds() {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " getTwitterFeeds -  ");

		// A leftover twitter error row is removed first so a retry does not leave it above the new
		// tweets.
		if (mNewsList.size() > 0) {
			boolean a_toRefresh = false;
			if (mNewsList.contains(twitterNewsErrorItem)) {
				mNewsList.remove(twitterNewsErrorItem);
				a_toRefresh = true;
			}
			if (a_toRefresh) {
				refreshNewsUI();
			}
		}

		paging.setCount(PER_PAGE_TWEET);
		if (maxIds > 0) {
			paging.setMaxId(maxIds);
		}

		if (sinceId > 0) {
			// since_id excludes the given id, so passing one less also returns the tweet with id
			// sinceId.
			paging.setSinceId(sinceId - 1);
		}

		Bundle a_InputParams = new Bundle();
		a_InputParams.putString("screen_name",
				mRequestFlowController.getTwitterAccount(getActivity()));
		a_InputParams.putSerializable("twitter_paging", paging);
		// Set before the request so onScroll skips a duplicate tweet request while this one is
		// pending.
		isTwitterLoading = true;
		mRequestFlowController.requestFlow(IFlowController.FLOW_GET_TWITTER_FEEDS,
				a_InputParams);

	}

	@Override
	public void onRefresh() {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onRefreshStarted - ");

		// Ignored while a news request is in flight; otherwise all paging state resets and loading
		// restarts from page 0 and the newest tweets.
		if (!isLoading) {
			refreshFag = true;
			mPageNumber = 0;

			stopNewsLoading = false;
			stopTwitterLoading = false;

			paging = new Paging();
			maxIds = -1;
			sinceId = -1;

			if(isLeagueNews){
				getLeagueNews(mPageNumber);
			}else{
				getNews(mPageNumber);
			}
		}

	}

	/**
	 * Drops any stale server error row, then requests the given page for the favourite team taken
	 * from teamInfo.
	 */
	private void getNews(int a_PageNumber) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " getNews - Pagination :: " + a_PageNumber);

		if (mNewsList.size() > 0) {
			boolean a_toRefresh = false;
			if (mNewsList.contains(serverNewsErrorItem)) {
				mNewsList.remove(serverNewsErrorItem);
				a_toRefresh = true;
			}
			if (a_toRefresh) {
				refreshNewsUI();
			}
		}

		synchronized (mPageNumber) {
			Bundle a_InputParams = new Bundle();
			a_InputParams.putInt("page_number", a_PageNumber);
			a_InputParams.putString("fav_team_id",teamInfo.getTeamId());
			mRequestFlowController.requestFlow(IFlowController.FLOW_GET_NEWS_FEEDS,
					a_InputParams);
		}
	}


	/**
	 * Does nothing here, so with IS_LEAGUE_NEWS set no news request is made by this class.
	 */
	protected void getLeagueNews(int a_PageNumber) {


	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Forwarded first, because this fragment replaced speedScrollListener as the list's
		// listener.
		speedScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
				totalItemCount);

		if (mScrollTabHolder != null) {
			mScrollTabHolder.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}

		// load the next page once the end of the list is reached
		if (((firstVisibleItem + visibleItemCount >= totalItemCount)
				&& totalItemCount > 0)
				&& (!stopNewsLoading || !stopTwitterLoading)) {
			// E.g. first 5, visible 6, total 11 gives 11 >= 11, the end of the list. News pages
			// take priority; tweets are paged only after news has stopped and no tweet request is
			// pending.
			if (!isLoading) {

				sinceId = -1;
				isPagination = true;
				if (!stopNewsLoading) {
					if(isLeagueNews){
						getLeagueNews(mPageNumber);
					}else{
						getNews(mPageNumber);
					}

				} else if (!stopTwitterLoading && !isTwitterLoading) {
					getTwitterFeeds();
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		speedScrollListener.onScrollStateChanged(arg0, arg1);
	}

	@Override
	public void adjustScroll(int scrollHeight) {

	}

	/**
	 * News and league-news starts set isLoading; a tweet start only clears its stop flag.
	 */
	@Override
	public void onOperationStarted(int a_FlowId) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted : "
					+ a_FlowId);

		super.onOperationStarted(a_FlowId);

		if (a_FlowId == IFlowController.FLOW_GET_TWITTER_FEEDS) {
			stopTwitterLoading = false;
		} else if (a_FlowId == IFlowController.FLOW_GET_NEWS_FEEDS) {
			stopNewsLoading = false;
			isLoading = true;
		} else if(a_FlowId == IFlowController.FLOW_GET_LEAGUE_NEWS){
			stopNewsLoading = false;
			isLoading = true;
		}

	}

	/**
	 * Updates the list and flags for the finished flow. The progress bar is hidden for every flow.
	 */
	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
					+ a_flowId);

		if (a_flowId == IFlowController.FLOW_GET_TWITTER_FEEDS) {
			isTwitterLoading = false;
			if (result != null && !result.isRequestFailed()) {
				List<Status> twitterList = (List<Status>) result.getRequestResponse();
				// An empty tweet page means no older tweets, so tweet paging stops.
				if(twitterList != null && ! twitterList.isEmpty()){
					populateTwitterFeed(twitterList);
				}else{
					stopTwitterLoading=true;
				}
			} else {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
							+ a_flowId + " Failed");

				stopTwitterLoading=true;
				showTwitterErrorItem();
				CharSequence errorMessage = getText(R.string.error_generic);
				if(result!=null){
					errorMessage = VolleyErrorHelper.getMessage(result.getError(),getActivity());
				}

				// The alert appears only when the message matches the network error text, ignoring
				// case; other failures show just the error row.
				if(errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))){
					showNetworkErrorAlert(errorMessage);
				}
			}

		} else if(a_flowId == IFlowController.FLOW_GET_NEWS_FEEDS){

			if(result != null && ! result.isRequestFailed()){
				NewsDto response = (NewsDto) result.getRequestResponse();
				if(response != null){
					ArrayList<NewsItems> newsList = response.getNewsItems();
					if(newsList != null && !newsList.isEmpty()){
						populateNewsFeed(newsList);
					}else{
						stopNewsLoading = true;

						// Shows "no news" only if no earlier page had items; see mTempNewsList.
						if(mTempNewsList == null){
							showServerErrorItem(getText(R.string.error_no_news_item));
						}
						else if (mTempNewsList != null && mTempNewsList.isEmpty()) {

							showServerErrorItem(getText(R.string.error_no_news_item));
						}

					}
				}
			} else {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
							+ a_flowId + " Failed");
				stopNewsLoading = true;
				// A failed request shows the generic news error row and stops news paging.
				showServerErrorItem();

				CharSequence errorMessage = getText(R.string.error_generic);
				if(result != null){
					errorMessage = VolleyErrorHelper.getMessage(result.getError(),getActivity());
				}

				if(errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))){
					showNetworkErrorAlert(errorMessage);
				}
			}

			// Tweets are requested after every news page, success or not, and isLoading is cleared
			// only afterwards.
			getTwitterFeeds();

			isLoading = false;
		}else if(a_flowId == IFlowController.FLOW_GET_LEAGUE_NEWS){

			if(result != null && ! result.isRequestFailed()){
				NewsDto response = (NewsDto) result.getRequestResponse();
				if(response != null){
					ArrayList<NewsItems> newsList = response.getNewsItems();
					if(newsList != null && !newsList.isEmpty()){
						populateNewsFeed(newsList);
					}else{
						stopNewsLoading = true;

						if(mTempNewsList == null){
							showServerErrorItem(getText(R.string.error_no_news_item));
						}
						else if (mTempNewsList != null && mTempNewsList.isEmpty()) {

							showServerErrorItem(getText(R.string.error_no_news_item));
						}

					}
				}
			} else {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
							+ a_flowId + " Failed");
				stopNewsLoading = true;
				showServerErrorItem();

				CharSequence errorMessage = getText(R.string.error_generic);
				if(result != null){
					errorMessage = VolleyErrorHelper.getMessage(result.getError(),getActivity());
				}

				if(errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))){
					showNetworkErrorAlert(errorMessage);
				}
			}

			getTwitterFeeds();

			isLoading = false;
		}

		mProgressBar.setVisibility(View.GONE);
		super.onOperationEnded(a_flowId, result);

	}

	/**
	 * Shown only while the activity is alive and provides a dialog; OK, the other button and
	 * cancel all finish the activity.
	 */
	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " showNetworkErrorAlert -  " + errorMsg);
		}

		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		if(getActivity()!=null && !getActivity().isFinishing()){
			if(errorDialog!=null) {
				errorDialog.createDialogWithTwoOptions(getActivity(),
						R.drawable.ic_whisle_big,
						errorMsg,
						"",
						getString(R.string.button_ok),
						null,
						new CornerDialogWidget.DialogListener() {
							@Override
							public void onPositiveButtonClicked(int text_id) {
								getActivity().finish();
							}

							@Override
							public void onNegativeButtonClicked(int text_id) {
								getActivity().finish();
							}
						},new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								getActivity().finish();
							}
						},true);}
		}
	}

	/**
	 * This method helps in adding a dummy error item for twitter api
	 * response in the list
	 *
	 *
	 */
	private void showTwitterErrorItem() {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " populateTwitterErrorItem : ");

		// Type 3 marks a tweet error row; onItemClick ignores it.
		twitterNewsErrorItem = mNewsAdapter.getNewsErrorItem();
		twitterNewsErrorItem.setType(3);
		twitterNewsErrorItem.setErrorMessage(getText(R.string.error_twitter_item));
		// Stamped with the current time in milliseconds, stored as a string.
		twitterNewsErrorItem.setTime(""+System.currentTimeMillis());
		mNewsList.add(twitterNewsErrorItem);
		refreshNewsUI();
	}

	/**
	 * This method helps in adding a dummy error item for server item
	 * response in the list
	 *
	 */
	private void showServerErrorItem() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " populateServerErrorItem : ");

		showServerErrorItem(getText(R.string.error_news_item));
	}

	/**
	 *This method helps in adding a dummy error item
	 * for news api response in the list
	 * @param a_text
	 */
	private void showServerErrorItem(CharSequence a_text) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " populateServerErrorItem : "+a_text);

		// Type 4 marks a server error row; onItemClick ignores it.
		serverNewsErrorItem = mNewsAdapter.getNewsErrorItem();
		serverNewsErrorItem.setType(4);
		serverNewsErrorItem.setErrorMessage(a_text);
		serverNewsErrorItem.setTime(""+System.currentTimeMillis());
		mNewsList.add(serverNewsErrorItem);
		refreshNewsUI();
	}

	/**
	 * Parsing Tweets response and binding with list
	 *
	 */
	private void populateTwitterFeed(List<twitter4j.Status> responseList) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " populateTwitterFeed : ");

		if(responseList != null && !responseList.isEmpty()){
			mtwitterStatusList = mRequestFlowController.convertTwitterToNews(responseList);
			if (mtwitterStatusList != null
					&& mtwitterStatusList.size() > 0) {
				// max_id is inclusive, so the next request asks for tweets below the oldest one shown
				// and the next page continues after it.
				maxIds = mtwitterStatusList.get(mtwitterStatusList.size() - 1).getTwitterId() - 1;
			}

			// Tweets are appended; refreshNewsUI sorts them in among the news items.
			mNewsList.addAll(mtwitterStatusList);
			refreshNewsUI();
		}

	}

	/**
	 * Add news feed to the list
	 *
	 */
	private void populateNewsFeed(ArrayList<NewsItems> a_NewsItems) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " populateNewsFeed : ");

		// After a refresh, the first page of results replaces the old content instead of adding to
		// it.
		if(refreshFag){
			mNewsList.clear();
			refreshFag = false;
		}

		if (a_NewsItems != null && !a_NewsItems.isEmpty()) {

			mTempNewsList = a_NewsItems;

			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP, TAG + " populateNewsFeed : "+"Size - "+mTempNewsList.size()+", "+mPageNumber);

			int size = mTempNewsList.size();
			if(size > 0)
			{
				mNewsList.addAll(mTempNewsList);
				// Only non-empty pages advance the page counter, so an empty reply asks for the
				// same page again next time.
				mPageNumber++;
			}
		}

		if (mNewsAdapter != null) {
			refreshNewsUI();
		}

		isPagination = false;

	}


	/**
	 * Sorts mNewsList in place through a NewsItems instance, then gives the same list to the
	 * adapter and redraws.
	 */
	protected synchronized void refreshNewsUI() {
		new NewsItems().sortNewsList(mNewsList);
		mNewsAdapter.setItems(mNewsList);
		mNewsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Positions are shifted by the header. Types 1 and 2 open News_Detail_Activity with
		// request code 200, type 0 opens Twitter_Detail_Activity with 201, and error rows do
		// nothing. Both are started from the activity, so results go to the activity.
		if (position != 0
				&& mNewsList != null
				&& !mNewsList.isEmpty()
				&& (mNewsList.get(position - 1).getType() == 1 || mNewsList
						.get(position - 1).getType() == 2)) {
			v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.image_click));

			Intent newsIntent = new Intent(getActivity(),
					News_Detail_Activity.class);
			newsIntent.putExtra("data", mNewsList.get(position - 1));

			getActivity().startActivityForResult(newsIntent,
					200);
		} else if (position != 0
				&& mNewsList != null
				&& !mNewsList.isEmpty()
				&& mNewsList.get(position - 1).getType() == 0) {
			v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
					R.anim.image_click));
			Intent twitterIntent = new Intent(getActivity(),
					Twitter_Detail_Activity.class);
			twitterIntent.putExtra("data", mNewsList.get(position - 1));
			getActivity().startActivityForResult(twitterIntent,
					201);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the controller created in onCreate.
		if(mRequestFlowController != null){
			mRequestFlowController.onDestroy();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
