package com.vallevel.corner.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.corner.utils.Configuration;

/**
 * Horizontally scrollable tab strip for a ViewPager: one tab per page, titled with the adapter's
 * getPageTitle. A line in the selected-indicator colour sits under the current tab and follows
 * the pager as it scrolls; tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private static final String TAG = "SlidingTabLayout - ";

	private static final int TITLE_OFFSET_DIPS = 24;
	private static final int TAB_VIEW_PADDING_DIPS = 16;
	private static final int TAB_VIEW_TEXT_SIZE_SP = 12;
	private static final float INACTIVE_TAB_ALPHA = 0.6f;

	private final int mTitleOffset;

	private int mTabViewLayoutId;
	private int mTabViewTextViewId;

	private ViewPager mViewPager;
	private final ViewPager.OnPageChangeListener mPageChangeListener = new InternalViewPagerListener();

	private final SlidingTabStrip mTabStrip;

	public SlidingTabLayout(Context a_context) {
		this(a_context, null);
	}

	public SlidingTabLayout(Context a_context, AttributeSet a_attrs) {
		this(a_context, a_attrs, 0);
	}

	public SlidingTabLayout(Context a_context, AttributeSet a_attrs, int a_defStyle) {
		super(a_context, a_attrs, a_defStyle);

		setHorizontalScrollBarEnabled(false);
		// The strip always fills the width, even with few tabs.
		setFillViewport(true);

		mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);

		mTabStrip = new SlidingTabStrip(a_context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	 * @param a_layoutResId layout inflated for each tab
	 * @param a_textViewId id of the TextView in that layout that shows the page title
	 */
	public void setCustomTabView(int a_layoutResId, int a_textViewId) {
		mTabViewLayoutId = a_layoutResId;
		mTabViewTextViewId = a_textViewId;
	}

	/**
	 * Colours of the indicator line, one per tab in turn; a single colour is used for every tab.
	 */
	public void setSelectedIndicatorColors(int... a_colors) {
		mTabStrip.setSelectedIndicatorColors(a_colors);
	}

	/**
	 * Builds one tab per page of the pager's current adapter and follows the pager from then on.
	 * Calling it again rebuilds the tabs.
	 */
	public void setViewPager(ViewPager a_viewPager) {
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(mPageChangeListener);
		}
		mTabStrip.removeAllViews();

		mViewPager = a_viewPager;
		if (a_viewPager != null) {
			a_viewPager.addOnPageChangeListener(mPageChangeListener);
			populateTabStrip();
		}
	}

	/**
	 * Marks the tab at the position as the active one, and every other tab as inactive.
	 */
	public void updateActivateTab(int a_position) {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "updateActivateTab - " + a_position);
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			View a_tabView = mTabStrip.getChildAt(i);
			boolean a_active = i == a_position;
			a_tabView.setSelected(a_active);
			a_tabView.setAlpha(a_active ? 1f : INACTIVE_TAB_ALPHA);
		}
		if (a_position >= 0 && a_position < mTabStrip.getChildCount()) {
			mTabStrip.onViewPagerPageChanged(a_position, 0f);
		}
	}

	private TextView createDefaultTabView(Context a_context) {
		TextView a_textView = new TextView(a_context);
		a_textView.setGravity(Gravity.CENTER);
		a_textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
		int a_padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
		a_textView.setPadding(a_padding, a_padding, a_padding, a_padding);
		return a_textView;
	}

	private void populateTabStrip() {
		final PagerAdapter a_adapter = mViewPager.getAdapter();
		if (a_adapter == null) {
			return;
		}
		final View.OnClickListener a_tabClickListener = new TabClickListener();

		for (int i = 0; i < a_adapter.getCount(); i++) {
			View a_tabView = null;
			TextView a_tabTitleView = null;

			if (mTabViewLayoutId != 0) {
				a_tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
				a_tabTitleView = (TextView) a_tabView.findViewById(mTabViewTextViewId);
			}
			if (a_tabView == null) {
				a_tabView = createDefaultTabView(getContext());
			}
			if (a_tabTitleView == null && a_tabView instanceof TextView) {
				a_tabTitleView = (TextView) a_tabView;
			}
			if (a_tabTitleView != null) {
				a_tabTitleView.setText(a_adapter.getPageTitle(i));
			}
			a_tabView.setOnClickListener(a_tabClickListener);
			mTabStrip.addView(a_tabView);
		}
		int a_current = mViewPager.getCurrentItem();
		updateActivateTab(a_current);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mViewPager != null) {
			scrollToTab(mViewPager.getCurrentItem(), 0);
		}
	}

	/**
	 * Scrolls the strip so the tab, moved on by the offset in pixels, sits near the left edge.
	 */
	private void scrollToTab(int a_tabIndex, int a_positionOffset) {
		final int a_tabStripChildCount = mTabStrip.getChildCount();
		if (a_tabStripChildCount == 0 || a_tabIndex < 0 || a_tabIndex >= a_tabStripChildCount) {
			return;
		}
		View a_selectedChild = mTabStrip.getChildAt(a_tabIndex);
		if (a_selectedChild != null) {
			int a_targetScrollX = a_selectedChild.getLeft() + a_positionOffset;
			if (a_tabIndex > 0 || a_positionOffset > 0) {
				// Leaves part of the previous tab visible.
				a_targetScrollX -= mTitleOffset;
			}
			scrollTo(a_targetScrollX, 0);
		}
	}

	private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
		private int mScrollState;

		@Override
		public void onPageScrolled(int a_position, float a_positionOffset, int a_positionOffsetPixels) {
			int a_tabStripChildCount = mTabStrip.getChildCount();
			if (a_tabStripChildCount == 0 || a_position < 0 || a_position >= a_tabStripChildCount) {
				return;
			}
			mTabStrip.onViewPagerPageChanged(a_position, a_positionOffset);

			View a_selectedTitle = mTabStrip.getChildAt(a_position);
			int a_extraOffset = a_selectedTitle != null ? (int) (a_positionOffset * a_selectedTitle.getWidth()) : 0;
			scrollToTab(a_position, a_extraOffset);
		}

		@Override
		public void onPageScrollStateChanged(int a_state) {
			mScrollState = a_state;
		}

		@Override
		public void onPageSelected(int a_position) {
			updateActivateTab(a_position);
			// A selection without dragging (a tab tap or setCurrentItem) gets no scroll callbacks
			// to move the strip.
			if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
				scrollToTab(a_position, 0);
			}
		}
	}

	private class TabClickListener implements View.OnClickListener {
		@Override
		public void onClick(View a_view) {
			for (int i = 0; i < mTabStrip.getChildCount(); i++) {
				if (a_view == mTabStrip.getChildAt(i)) {
					mViewPager.setCurrentItem(i);
					return;
				}
			}
		}
	}

	/**
	 * The row of tabs. It draws a thin bottom border and, under the selected tab, a thicker line
	 * that slides toward the next tab as the pager scrolls.
	 */
	private static class SlidingTabStrip extends LinearLayout {

		private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 2;
		private static final byte DEFAULT_BOTTOM_BORDER_COLOR_ALPHA = 0x26;
		private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 6;
		private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;

		private final int mBottomBorderThickness;
		private final Paint mBottomBorderPaint;

		private final int mSelectedIndicatorThickness;
		private final Paint mSelectedIndicatorPaint;

		private int[] mIndicatorColors = new int[] { DEFAULT_SELECTED_INDICATOR_COLOR };

		private int mSelectedPosition;
		private float mSelectionOffset;

		SlidingTabStrip(Context a_context) {
			super(a_context);
			setWillNotDraw(false);
			setOrientation(HORIZONTAL);

			final float a_density = getResources().getDisplayMetrics().density;

			mBottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * a_density);
			mBottomBorderPaint = new Paint();
			mBottomBorderPaint.setColor((DEFAULT_BOTTOM_BORDER_COLOR_ALPHA << 24) | 0x000000);

			mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * a_density);
			mSelectedIndicatorPaint = new Paint();
		}

		void setSelectedIndicatorColors(int... a_colors) {
			if (a_colors != null && a_colors.length > 0) {
				mIndicatorColors = a_colors;
			}
			invalidate();
		}

		void onViewPagerPageChanged(int a_position, float a_positionOffset) {
			mSelectedPosition = a_position;
			mSelectionOffset = a_positionOffset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas a_canvas) {
			final int a_height = getHeight();
			final int a_childCount = getChildCount();

			if (a_childCount > 0 && mSelectedPosition < a_childCount) {
				View a_selectedTitle = getChildAt(mSelectedPosition);
				int a_left = a_selectedTitle.getLeft();
				int a_right = a_selectedTitle.getRight();
				int a_color = mIndicatorColors[mSelectedPosition % mIndicatorColors.length];

				if (mSelectionOffset > 0f && mSelectedPosition < (a_childCount - 1)) {
					// Slides the line between this tab and the next one.
					View a_nextTitle = getChildAt(mSelectedPosition + 1);
					a_left = (int) (mSelectionOffset * a_nextTitle.getLeft() + (1.0f - mSelectionOffset) * a_left);
					a_right = (int) (mSelectionOffset * a_nextTitle.getRight() + (1.0f - mSelectionOffset) * a_right);
				}

				mSelectedIndicatorPaint.setColor(a_color);
				a_canvas.drawRect(a_left, a_height - mSelectedIndicatorThickness, a_right, a_height, mSelectedIndicatorPaint);
			}

			a_canvas.drawRect(0, a_height - mBottomBorderThickness, getWidth(), a_height, mBottomBorderPaint);
		}
	}
}
