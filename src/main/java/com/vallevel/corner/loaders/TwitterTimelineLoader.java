package com.vallevel.corner.loaders;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.auth.AccessToken;

/**
 * Loads a user's tweets in the background. The Twitter client, paging and last timeline belong
 * to each instance of this loader.
 */
public class TwitterTimelineLoader extends AsyncTaskLoader<List<twitter4j.Status>> {

	private Twitter mTwitter;
	private ResponseList<twitter4j.Status> mTimeline;
	private Paging mPaging;
	private String userName;

	private void init(AccessToken data) {
	}

	@Override
	protected void onStartLoading() {
		// This loads again on every start and never hands back an earlier result.
		forceLoad();
	}

	public TwitterTimelineLoader(Context context, Twitter twitter, Paging paging,
			String userName) {
		super(context);
		mTwitter = twitter;
		mPaging = paging;
		this.userName = userName;
	}

	@Override
	public ResponseList<twitter4j.Status> loadInBackground() {
		try {
			// A paged result is returned directly and not kept. An unpaged result is stored in
			// mTimeline.
			if (mPaging != null) {
				return mTwitter.getUserTimeline(userName, mPaging);
			} else {
				mTimeline = mTwitter.getUserTimeline(userName);
			}
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
			// If the call throws, this returns null.
			return mTimeline;
	}
}
