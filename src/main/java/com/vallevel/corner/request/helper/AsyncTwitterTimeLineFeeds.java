/*
 * Fetches recent tweets for a comma-separated list of account names in the background and hands
 * them to a caller-supplied callback. onPreExecute runs the start callback and marks the shared
 * RequestResult STARTED, then doInBackground splits the names, builds one Twitter search query and
 * stores either the tweets or the error in that RequestResult. onPostExecute passes the list to
 * the finish callback and marks the RequestResult FINISHED. Other private methods fetch statuses
 * for the same accounts through a user list, a user lookup or per-user timelines.
 */
package com.vallevel.corner.request.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.utils.Configuration;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;
import twitter4j.Query;
import twitter4j.QueryResult;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.UserList;

/**
 * The task takes no input and reports no progress, and its result is the list of statuses given to
 * onPostExecute.
 */
public class AsyncTwitterTimeLineFeeds extends
		AsyncTask<Void, Void, List<twitter4j.Status>> {

	private static final String TAG = "AsyncTwitterTimeLineFeeds - ";
	private String userName;
	private RequestResult requestResult;
	private ResponseList<twitter4j.Status> mTimeline;

	private Twitter mTwitter;
	private Paging mPaging;
	private TwitterLoadingCallbacks callbacks;
	/**
	 * Holds the last fetched list; if the search throws on the first run, it stays null and the
	 * finish callback receives null.
	 */
	private List<twitter4j.Status> mTwitterList;

	public interface TwitterLoadingCallbacks {

		void onStartTwitterFeedsLoading();

		void onFinishedTwitterFeedsLoading(List<twitter4j.Status> mTwitterList);
	}

	/**
	 * The request id is kept only inside the RequestResult, which is how RequestTracker later
	 * finds or removes this task's outcome.
	 */
	public AsyncTwitterTimeLineFeeds(int requestId, Context context,
			Twitter twitter, Paging mPaging, String userName,
			TwitterLoadingCallbacks callbacks) {

		this.mTwitter = twitter;
		this.mPaging = mPaging;
		this.userName = userName;
		this.callbacks = callbacks;
		this.requestResult = new RequestResult();
		this.requestResult.setRequestId(requestId);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (callbacks != null)
			callbacks.onStartTwitterFeedsLoading();
		// The start callback runs before the status is set, so the callback still sees the
		// result's earlier status.
		requestResult
				.setRequestStatus(RequestTracker.RequestStatus.STARTED);

	}

	@Override
	protected List<twitter4j.Status> doInBackground(Void... params) {

		try {

			mTwitterList = getSearchTwitterList();
			requestResult.setRequestResponse(mTwitterList);
			requestResult.setRequestFailed(false);

		} catch (Exception e) {
			e.printStackTrace();
			requestResult.setRequestFailed(true);
			requestResult.setErrorMessage(e.getMessage());

		}

		return mTwitterList;

	}

	/**
	 * Creates a private list named "CornerLeague", adds every account as a member and reads the
	 * list's statuses, with mPaging when it is set; returns null when there are no accounts or
	 * list creation returns null.
	 */
	private ResponseList<twitter4j.Status> createAndGetTwitterListStatus()
			throws twitter4j.TwitterException {

		String[] accounts = getTwitterAccount(userName);
		ResponseList<twitter4j.Status> result = null;
		if (accounts != null && accounts.length > 0) {
			UserList createUserList = mTwitter.createUserList("CornerLeague",
					false, "Get League Specific twitter");

			if (createUserList != null) {
				createUserList = mTwitter.createUserListMembers(
						createUserList.getId(), accounts);

				if (mPaging == null) {

					result = mTwitter.getUserListStatuses(
							createUserList.getId(), null);

				} else {
					result = mTwitter.getUserListStatuses(
							createUserList.getId(), mPaging);

				}
			}
		}
		return result;
	}

	/**
	 * Resolves names to user objects, copies their ids into an array sized to the lookup result
	 * and passes that array to mTwitter.lookup; a null user leaves a 0 in its slot.
	 */
	private ResponseList<twitter4j.Status> lookupStatus() throws twitter4j.TwitterException {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "addMultipleuserTimeLine "
					+ userName);
		String[] accounts = getTwitterAccount(userName);
		ResponseList<twitter4j.Status> result = null;
		if (accounts != null && accounts.length > 0) {
			ResponseList<User> lookupUsers = mTwitter.lookupUsers(accounts);
			if (lookupUsers != null && lookupUsers.size() > 0) {
				long[] ids = new long[lookupUsers.size()];
				for (int i = 0; i < lookupUsers.size(); i++) {
					User user = lookupUsers.get(i);
					if (user != null) {
						ids[i] = user.getId();
					}

				}
				if (ids != null && ids.length > 0) {
					result = mTwitter.lookup(ids);
				}

			}
		}

		return result;
	}

	/**
	 * The first account's timeline becomes the result and later timelines are appended to it; if
	 * that first timeline is empty, the next account's timeline replaces it instead.
	 */
	private ResponseList<twitter4j.Status> getMultipleuserTimeLine()
			throws twitter4j.TwitterException {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "addMultipleuserTimeLine "
					+ userName);
		String[] accounts = getTwitterAccount(userName);
		ResponseList<twitter4j.Status> result = null;
		if (accounts != null && accounts.length > 0) {
			for (int i = 0; i < accounts.length; i++) {
				String string = accounts[i];
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG
							+ "getMultipleuserTimeLine " + string);

				if (result != null && result.size() > 0) {
					// add to list
					if (mPaging == null) {

						result.addAll(mTwitter.getUserTimeline(string));

					} else {
						result.addAll(mTwitter.getUserTimeline(string, mPaging));

					}
					result.addAll(mTwitter.getUserTimeline(string));

				} else {
					if (mPaging == null) {
						result = mTwitter.getUserTimeline(string);

					} else {
						result = mTwitter.getUserTimeline(string, mPaging);

					}
				}

			}

		}
		return result;
	}

	/**
	 * For "a,b" the query becomes "from:a OR from:b"; with mPaging set, its count, max id and
	 * since id are copied onto the query. With no accounts, an empty list is returned without a
	 * network call.
	 */
	private List<twitter4j.Status> getSearchTwitterList()
			throws twitter4j.TwitterException {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + "getTwitterList " + userName);

		String[] accounts = getTwitterAccount(userName);
		StringBuilder builder = new StringBuilder();
		List<twitter4j.Status> result = new ArrayList<>();
		if (accounts != null && accounts.length > 0) {
			for (int i = 0; i < accounts.length; i++) {
				String string = accounts[i];
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + "getTwitterList "
							+ string);
				if (builder.length() > 0) {
					builder.append(" OR ");
				}
				builder.append("from:" + string);
			}

			if (builder.length() > 0) {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + "getTwitterList "
							+ builder.toString());
				Query query = new Query(builder.toString());

				if (mPaging == null) {
					QueryResult queryResult = mTwitter.search(query);
					result = queryResult.getTweets();
				} else {

					query.setCount(mPaging.getCount());
					query.setMaxId(mPaging.getMaxId());

					query.setSinceId(mPaging.getSinceId());
					QueryResult queryResult = mTwitter.search(query);
					result = queryResult.getTweets();

				}
			}

		}
		return result;
	}

	@Override
	protected void onPostExecute(List<twitter4j.Status> result) {
		super.onPostExecute(result);

		if (callbacks != null)
			callbacks.onFinishedTwitterFeedsLoading(result);

		requestResult
				.setRequestStatus(RequestTracker.RequestStatus.FINISHED);

	}

	/**
	 * Returns the live RequestResult this task keeps updating, not a snapshot.
	 */
	public RequestResult getRequestResponse() {
		return requestResult;

	}

	/**
	 * Splits on commas without trimming, so "a, b" yields "a" and " b"; String.split keeps leading
	 * empty entries but drops trailing ones, so ",a," yields "" and "a". Returns null for null or
	 * empty input, which every caller checks.
	 */
	public String[] getTwitterAccount(String urlStr) {
		String[] result = null;
		if (!TextUtils.isEmpty(urlStr)) {
			String removeCommaAndGetArray = urlStr;
			result = removeCommaAndGetArray.split(",");
			for (int i = 0, len = result.length; i < len; i++) {
				String string2 = result[i];
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + "getTwitterAccount "
							+ string2);
				if (!string2.isEmpty() && string2.contains(":")) {
					string2.split(":");
				}
			}
		}
		return result;
	}

}
