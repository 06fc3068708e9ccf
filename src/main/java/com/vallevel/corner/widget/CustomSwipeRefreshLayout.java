package com.vallevel.corner.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh container whose scrolling content sits deeper than its direct child. The
 * IScrollCallback reports the content's scroll offset, and a pull starts a refresh only when that
 * offset is 0, that is, when the content is at the top.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

	private IScrollCallback mScrollCallback;

	public interface IScrollCallback {
		/**
		 * @return the vertical scroll offset of the content; 0 or less means it is at the top.
		 */
		int getScrollPosition();
	}

	public CustomSwipeRefreshLayout(Context a_context) {
		super(a_context);
	}

	public CustomSwipeRefreshLayout(Context a_context, AttributeSet a_attrs) {
		super(a_context, a_attrs);
	}

	public void setScrollCallback(IScrollCallback a_scrollCallback) {
		mScrollCallback = a_scrollCallback;
	}

	/**
	 * Without a callback, the stock check on the direct child applies.
	 */
	@Override
	public boolean canChildScrollUp() {
		if (mScrollCallback != null) {
			return mScrollCallback.getScrollPosition() > 0;
		}
		return super.canChildScrollUp();
	}
}
