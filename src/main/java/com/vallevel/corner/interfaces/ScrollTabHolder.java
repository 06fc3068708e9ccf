/*
 * Declares scroll callbacks for list tabs: adjusting scroll to a height, and AbsListView scroll
 * events together with the pager position.
 */
package com.vallevel.corner.interfaces;

import android.widget.AbsListView;

public interface ScrollTabHolder {
    
    void adjustScroll(int scrollHeightLeague);
    void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount, int pagerPosition);
}
