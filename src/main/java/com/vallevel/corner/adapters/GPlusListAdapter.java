package com.vallevel.corner.adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter that animates each row in the first time it appears while scrolling down: the row
 * starts lower, tilted and smaller, and settles into place. Faster scrolling gives shorter
 * animations. Subclasses bind rows in getRowView.
 */
public abstract class GPlusListAdapter extends BaseAdapter {

	private static final long DEFAULT_ANIMATION_DURATION = 400;
	private static final long MIN_ANIMATION_DURATION = 100;

	protected Context context;

	private SpeedScrollListener mScrollListener;
	private List<?> mItems;

	private final SparseBooleanArray mPositionsMapper = new SparseBooleanArray();
	private int mLastAnimatedPosition = -1;
	private final DecelerateInterpolator mInterpolator = new DecelerateInterpolator();

	public GPlusListAdapter(Context a_context, SpeedScrollListener a_scrollListener, List<?> a_items) {
		context = a_context;
		mScrollListener = a_scrollListener;
		mItems = a_items;
	}

	/**
	 * Replaces the list the adapter shows. Rows already animated stay animated.
	 */
	public void setListItems(List<?> a_items) {
		mItems = a_items;
	}

	@Override
	public int getCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public Object getItem(int a_position) {
		return mItems != null ? mItems.get(a_position) : null;
	}

	@Override
	public long getItemId(int a_position) {
		return a_position;
	}

	@Override
	public View getView(int a_position, View a_convertView, ViewGroup a_parent) {
		View a_view = getRowView(a_position, a_convertView, a_parent);

		// Only rows below the last animated one, seen for the first time, are animated, so
		// scrolling back up shows rows at rest.
		if (a_view != null) {
			if (a_position > mLastAnimatedPosition && !mPositionsMapper.get(a_position, false)) {
				animateRow(a_view, a_parent);
				mPositionsMapper.put(a_position, true);
				mLastAnimatedPosition = a_position;
			} else {
				// A recycled row may still be mid-animation from its previous position.
				resetRow(a_view);
			}
		}
		return a_view;
	}

	private void resetRow(View a_view) {
		a_view.animate().cancel();
		a_view.setTranslationY(0f);
		a_view.setRotationX(0f);
		a_view.setScaleX(1f);
		a_view.setScaleY(1f);
	}

	private void animateRow(View a_view, ViewGroup a_parent) {
		float a_startY = a_parent != null && a_parent.getHeight() > 0 ? a_parent.getHeight() / 2f : 200f;

		a_view.animate().cancel();
		a_view.setTranslationY(a_startY);
		a_view.setRotationX(30f);
		a_view.setScaleX(0.8f);
		a_view.setScaleY(0.8f);
		a_view.animate().translationY(0f).rotationX(0f).scaleX(1f).scaleY(1f)
				.setDuration(getAnimationDuration()).setInterpolator(mInterpolator).start();
	}

	/**
	 * A speed of 0 (no measurement) uses the default; a faster scroll gives a shorter duration, for
	 * example 10 rows per second gives 100 ms.
	 */
	private long getAnimationDuration() {
		double a_speed = mScrollListener != null ? mScrollListener.getSpeed() : 0;
		if (a_speed <= 0) {
			return DEFAULT_ANIMATION_DURATION;
		}
		long a_duration = (long) (1000 / a_speed);
		return Math.max(MIN_ANIMATION_DURATION, Math.min(DEFAULT_ANIMATION_DURATION, a_duration));
	}

	protected abstract View getRowView(int a_position, View a_convertView, ViewGroup a_parent);
}
