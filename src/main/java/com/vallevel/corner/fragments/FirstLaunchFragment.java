package com.vallevel.corner.fragments;

import android.content.Intent;

/**
 * This class should inherited the fragment which wants to use first launch activity
 *
 */
public class FirstLaunchFragment extends BAbstractFragment {

	/**
	 * This should be set in the inheriting fragment classes
	 */
	protected IFirstLaunchFragment mIfirstLaunchFragment;

	/**
	 * Sets the object that handles first launch interactions
	 * @param ifirstLaunchFragment
	 */
	public void setFirstLaunchShareObject(IFirstLaunchFragment ifirstLaunchFragment) {
		// May stay unset. Subclasses check for null before every call, so host actions are then
		// skipped.
		mIfirstLaunchFragment = ifirstLaunchFragment;
	}

	/**
	 * This defines the methods that can be handled by the first launch host
	 *
	 */
	public interface IFirstLaunchFragment{

		/**
		 * This method needs to be called to set the fragment header text
		 * @param headerTxt
		 */
		void setFragmentHeaderText(String headerTxt);
		/**
		 * Handle switching of the fragment
		 * @param launchIntent
		 */
		void switchFragment(Intent launchIntent);

		/**
		 * Kill the application completely
		 */
		void killApplication(boolean a_DestroyApp);

	}

}
