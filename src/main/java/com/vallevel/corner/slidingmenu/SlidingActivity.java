package com.vallevel.corner.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.corner.utils.Configuration;

/**
 * Activity with a SlidingMenu: the view given to setContentView goes into the menu's content
 * slot, and the view given to setBehindContentView becomes the menu behind it. The whole content,
 * header included, slides aside when the menu opens.
 */
public class SlidingActivity extends FragmentActivity implements SlidingActivityBase {

	private static final String TAG = "SlidingActivity - ";

	private SlidingMenu mSlidingMenu;

	/**
	 * Only creates the menu: no content is set here, so subclasses may still request window
	 * features after calling super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	/**
	 * The SlidingMenu becomes the window content, with the given view in its content slot.
	 */
	@Override
	public void setContentView(View a_view) {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setContentView");
		mSlidingMenu.setContent(a_view);
		if (mSlidingMenu.getParent() == null) {
			super.setContentView(mSlidingMenu);
		}
	}

	@Override
	public void setBehindContentView(int a_layoutResId) {
		setBehindContentView(getLayoutInflater().inflate(a_layoutResId, null));
	}

	@Override
	public void setBehindContentView(View a_view) {
		setBehindContentView(a_view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View a_view, ViewGroup.LayoutParams a_layoutParams) {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setBehindContentView");
		mSlidingMenu.setMenu(a_view, a_layoutParams);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu();
	}

	/**
	 * No secondary menu is ever set, so there is nothing to show.
	 */
	@Override
	public void showSecondaryMenu() {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "showSecondaryMenu - no secondary menu");
	}

	/**
	 * There is no ActionBar (the window has no title), so nothing slides besides the content.
	 */
	@Override
	public void setSlidingActionBarEnabled(boolean a_slidingActionBarEnabled) {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setSlidingActionBarEnabled - " + a_slidingActionBarEnabled);
	}

	/**
	 * Back closes an open menu before anything else.
	 */
	@Override
	public boolean onKeyUp(int a_keyCode, KeyEvent a_event) {
		if (a_keyCode == KeyEvent.KEYCODE_BACK && mSlidingMenu != null && mSlidingMenu.isMenuShowing()) {
			showContent();
			return true;
		}
		return super.onKeyUp(a_keyCode, a_event);
	}
}
