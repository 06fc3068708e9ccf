package com.vallevel.corner.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for an activity that hosts a SlidingMenu, with a behind view under the main content.
 * The three setBehindContentView overloads accept a layout resource, a view, or a view with layout
 * params. The toggle and show methods change which view is showing.
 */
public interface SlidingActivityBase {

	/**
	 * Sets the behind view.
	 * 
	 * @param layoutResId
	 *            the id of a layout resource
	 */
	public void setBehindContentView(int layoutResId);

	/**
	 * Sets the behind view.
	 * 
	 * @param view
	 *            the content view
	 */
	public void setBehindContentView(View view);

	/**
	 * Sets the behind view.
	 * 
	 * @param view
	 *            the content view
	 * @param layoutParams
	 *            the layout params for the content view
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Gets the SlidingMenu associated with this activity.
	 * 
	 * @return the SlidingMenu associated with this activity.
	 */
	public SlidingMenu getSlidingMenu();

	/**
	 * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
	 */
	public void toggle();

	/**
	 * Close the SlidingMenu and show the content view.
	 */
	public void showContent();

	/**
	 * Open the SlidingMenu and show the menu view.
	 */
	public void showMenu();

	/**
	 * Open the SlidingMenu and show the secondary (right) menu view.
	 */
	public void showSecondaryMenu();

	/**
	 * Controls whether the ActionBar slides along with the above view.
	 * 
	 * @param slidingActionBarEnabled
	 *            true to slide the ActionBar, false otherwise.
	 */
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);

}
