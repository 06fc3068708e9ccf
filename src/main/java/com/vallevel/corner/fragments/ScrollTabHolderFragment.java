package com.vallevel.corner.fragments;

/**
 * Base for a tab or page fragment holding a list whose scroll events are reported to a holder
 * fragment. Subclasses forward their list's onScroll calls to mScrollTabHolder when it is set.
 */
public abstract class ScrollTabHolderFragment extends BAbstractFragment implements ScrollTabHolder {

	protected ScrollTabHolder mScrollTabHolder;

	public void setScrollTabHolder(ScrollTabHolder a_scrollTabHolder) {
		mScrollTabHolder = a_scrollTabHolder;
	}
}
