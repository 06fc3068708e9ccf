/*
 * Callback contract for syncing tab-header scrolling with list scroll events.
 */
package com.vallevel.corner.fragments;

import android.widget.AbsListView;

public interface ScrollTabHolder {

	public void adjustScroll(int scrollHeight);

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount);
}
