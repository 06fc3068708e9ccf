/*
 * Hosts the dashboard: a pull-to-refresh layout tinted with the team colour, a collapsible header,
 * and three child fragments for match status, ranking and news. The news list reports scrolling
 * back here; onScroll turns that into a header translation and a 0–1 collapse ratio that it
 * forwards to the match status fragment. A pull gesture refreshes all three children. Each child
 * gets its own DashBoardMainShareObject, an inner class that reads this fragment's state.
 */
package com.vallevel.corner.fragments;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.nineoldandroids.view.ViewHelper;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

public class Dashboard_Fragment extends BAbstractFragment implements
		ScrollTabHolder, SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshLayout.IScrollCallback {

	private static final String TAG = "Dashboard_Fragment - ";

	private View rootView;

	private View mHeader;

	private int mHeaderHeight;
	private int mMinHeaderHeight;
	/**
	 * Negative when the minimum header height exceeds the dashboard header height; it is the
	 * furthest the header may move up.
	 */
	private int mMinHeaderTranslation;
	private CustomSwipeRefreshLayout mPullToRefreshLayout;
	/**
	 * Last value computed in onScroll, returned by getScrollPosition.
	 */
	private int scrollY;
	private MatchStatusFragment match_status_Frag;

	private Rank_Fragment rank_Fragment;
	private int mDashboardHeaderHight;

	private News_Fragment news_frag;

	private RectF mRect1 = new RectF();
	private RectF mRect2 = new RectF();

	public static final Dashboard_Fragment newInstance() {
		Dashboard_Fragment f = new Dashboard_Fragment();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mMinHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.min_header_height);
		mHeaderHeight = getResources().getDimensionPixelSize(
				R.dimen.header_height);
		mDashboardHeaderHight = getResources().getDimensionPixelSize(
				R.dimen.dashboard_headerhight);

		// For example, a minimum height of 300 px and a dashboard header of 100 px give -200, so
		// the header can slide up at most 200 px.
		mMinHeaderTranslation = -mMinHeaderHeight + mDashboardHeaderHight;

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ "onCreate ::  Header details : mMinHeaderHeight "
					+ mMinHeaderHeight + "mHeaderHeight " + mHeaderHeight
					+ " mMinHeaderTranslation " + mMinHeaderTranslation);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The root view is built once and reused. When it is reused, it is first detached from its
		// old parent, because Android refuses to add a view that already has a parent.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.dashboard_fragment, null);
			setupViews(rootView);

		} else if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}

		return rootView;
	}

	protected void setupViews(View view) {

		if (rootView != null) {

			mPullToRefreshLayout = (CustomSwipeRefreshLayout) rootView
					.findViewById(R.id.ptr_layout);
			mPullToRefreshLayout.setOnRefreshListener(this);
			mPullToRefreshLayout.setScrollCallback(Dashboard_Fragment.this);
			mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED,
					Color.BLUE, Color.MAGENTA);

			// A non-empty colour string goes to Color.parseColor, which throws
			// IllegalArgumentException if the string is not a colour it recognises.
			String teamColor = teamInfo.getConstantInfo().getTeamColor();

			if (!TextUtils.isEmpty(teamColor)) {

				mPullToRefreshLayout.setBackgroundColor(Color
						.parseColor(teamColor));
			}

			mHeader = rootView.findViewById(R.id.header);

			// Load News
			news_frag = News_Fragment.newInstance();
			// Only the news fragment gets this holder, so its list is the one whose scrolling
			// drives onScroll.
			news_frag.setScrollTabHolder(Dashboard_Fragment.this);
			news_frag.setArguments(getArguments());
			news_frag.setDashBoardMainShareObject(new DashBoardMainShareObject());

			if (null != news_frag) {
				getChildFragmentManager().beginTransaction()
						.replace(R.id.news_layout, news_frag, "news_fragment")
						.commit();

			}
			// Starts the news list at the header's current visible bottom, meaning its height plus
			// its current translation.
			news_frag.adjustScroll((int) (mHeader.getHeight() + ViewHelper
					.getTranslationY(mHeader)));

			// Load status View
			match_status_Frag = MatchStatusFragment.newInstance();
			match_status_Frag.setArguments(getArguments());
			match_status_Frag
					.setDashBoardMainShareObject(new DashBoardMainShareObject());

			if (null != match_status_Frag) {
				getChildFragmentManager()
						.beginTransaction()
						.replace(R.id.score_status_layout, match_status_Frag,
								"match_fragment").commit();

			}

			// Load ranking View
			rank_Fragment = Rank_Fragment.newInstance();
			rank_Fragment.setArguments(getArguments());
			rank_Fragment.setDashBoardMainShareObject(new DashBoardMainShareObject());
			if (null != rank_Fragment) {
				getChildFragmentManager().beginTransaction()
						.replace(R.id.rank_layout, rank_Fragment, "rank_fragment")
						.commit();

			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The scroll offset is estimated as if every row were as tall as the first visible one.
		scrollY = getScrollY(view);
		float ratio;

		ViewHelper
				.setTranslationY(mHeader, Math.max(-scrollY, mMinHeaderTranslation));
		// For example, with mMinHeaderTranslation -200 and scrollY 50 the header moves to -50,
		// giving ratio 0.25; at scrollY 300 it stops at -200 and the ratio is 1.
		ratio = clamp(
				ViewHelper.getTranslationY(mHeader)
						/ mMinHeaderTranslation, 0.0f, 1.0f);

		// The status fragment receives the ratio only when the rank fragment also exists.
		if (null != match_status_Frag && null != rank_Fragment) {

			match_status_Frag.scroll(scrollY, ratio, mMinHeaderTranslation,
					mHeader);
		}
		// With this mapping the value stays 0 until the ratio reaches 0.8, then rises linearly to
		// 1 at ratio 1.
		setTitleAlpha(clamp(5.0F * ratio - 4.0F, 0.0F, 1.0F));
	}

	@Override
	public void adjustScroll(int scrollHeight) {

		return;
	}

	/**
	 * For example, with first visible position 2, row height 100 and a first-child top of -30, the
	 * result is 30 + 200 = 230. An empty list returns 0.
	 */
	public int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}

	/**
	 * The second argument is the lower bound and the third the upper bound: clamp(1.3, 0, 1) gives
	 * min(1.3, 1) = 1, then max(1, 0) = 1.
	 */
	public static float clamp(float value, float max, float min) {
		return Math.max(Math.min(value, min), max);
	}

	private void interpolate(View view1, View view2, float interpolation) {
		getOnScreenRect(mRect1, view1);
		getOnScreenRect(mRect2, view2);

		float scaleX = 1.0F + interpolation
				* ((mRect2.width() / mRect1.width()) - 1.0f);
		float scaleY = 1.0F + interpolation
				* ((mRect2.height() / mRect1.height()) - 1.0f);
		float translationX = 0.5F
				* (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
		float translationY = 0.5F
				* (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

		ViewHelper.setTranslationX(view1, translationX);
		ViewHelper.setTranslationY(view1, translationY
				- ViewHelper.getTranslationY(mHeader));
		ViewHelper.setScaleX(view1, scaleX);
		ViewHelper.setScaleY(view1, scaleY);
	}

	private RectF getOnScreenRect(RectF rect, View view) {
		rect.set(view.getLeft(), view.getTop(), view.getRight(),
				view.getBottom());
		return rect;
	}

	private void setTitleAlpha(float alpha) {

	}

	@Override
	public void onRefresh() {

		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " MainShareObject :: startRefresh ");
		}

		if (match_status_Frag != null) {
			match_status_Frag.onRefresh();
		}

		if (rank_Fragment != null) {
			rank_Fragment.onRefresh();
		}
		if (news_frag != null) {
			news_frag.onRefresh();
		}

	}

	@Override
	public int getScrollPosition() {
		return scrollY;
	}

	/**
	 * Each child gets a separate instance, but all of them act on this fragment's fields, so they
	 * share its refresh layout and child references.
	 */
	private class DashBoardMainShareObject extends MainShareObject {

		@Override
		public void startRefresh() {

			if (Configuration.DEBUG) {
				Log.d(Configuration.TAG_APP, TAG
						+ " MainShareObject :: startRefresh ");
			}

			if (match_status_Frag != null) {
				match_status_Frag.onRefresh();
			}
			if (rank_Fragment != null) {
				rank_Fragment.onRefresh();
			}
		}

		@Override
		public SwipeRefreshLayout getSwipeRefreshLayout() {
			return mPullToRefreshLayout;
		}

		@Override
		public void openMatchView(Bundle bundle) {

			if (mIMainActivityDelegate != null) {
				mIMainActivityDelegate.openMatchView(bundle);
			}

		}

	}
}
