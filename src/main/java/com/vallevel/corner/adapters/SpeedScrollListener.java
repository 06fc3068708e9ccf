package com.vallevel.corner.adapters;

import android.widget.AbsListView;

/**
 * Measures how fast a list scrolls, in rows per second, from the time between changes of the
 * first visible row. GPlusListAdapter reads it to shorten row animations during fast flings.
 */
public class SpeedScrollListener implements AbsListView.OnScrollListener {

	private int mPreviousFirstVisibleItem = 0;
	private long mPreviousEventTime = 0;
	private double mSpeed = 0;

	@Override
	public void onScroll(AbsListView a_view, int a_firstVisibleItem, int a_visibleItemCount,
			int a_totalItemCount) {
		if (mPreviousFirstVisibleItem != a_firstVisibleItem) {
			long a_currentTime = System.currentTimeMillis();
			long a_timeToScrollOneElement = a_currentTime - mPreviousEventTime;
			// For example 50 ms per row gives 20 rows per second.
			mSpeed = a_timeToScrollOneElement > 0 ? ((double) 1 / a_timeToScrollOneElement) * 1000 : 0;

			mPreviousFirstVisibleItem = a_firstVisibleItem;
			mPreviousEventTime = a_currentTime;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView a_view, int a_scrollState) {
		// A list at rest has no speed.
		if (a_scrollState == SCROLL_STATE_IDLE) {
			mSpeed = 0;
		}
	}

	public double getSpeed() {
		return mSpeed;
	}
}
