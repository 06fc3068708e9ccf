/*
 * Holds the pager's tabs as an ordered list of TabItems, each pairing a fragment with a label,
 * tag, icon and item id. setUpTab appends tabs and clear empties the list. Because getItemPosition
 * always returns POSITION_NONE, the pager discards and rebuilds every page on each
 * notifyDataSetChanged.
 */
package com.vallevel.corner.adapters;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.ArrayList;

public class CornerTabAdapter extends FragmentPagerAdapter {

	ArrayList<TabItem> mListFragment ;
	private long mNextItemId;
	
	public CornerTabAdapter(FragmentManager fm) {
		super(fm);
		mListFragment = new ArrayList<TabItem>();
	}

	public void setUpTab(String a_Tag, String a_Text, Drawable a_tabImage, Fragment a_Fragment) {
		TabItem a_TabItem = new TabItem(a_Fragment, a_Text, a_Tag, a_tabImage);
		// The counter is never reset, not even by clear, so a tab added later gets a new id.
		// FragmentPagerAdapter tags its fragments by item id, so a new id makes it use the new
		// fragment rather than a cached one.
		a_TabItem.mItemId = mNextItemId++;
		mListFragment.add(a_TabItem);
	}

	public void clear() {
		if(mListFragment != null) {
			mListFragment.clear();
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		return mListFragment != null ? mListFragment.get(position).mFragment : null;
	}

	@Override
	public long getItemId(int position) {
		return mListFragment.get(position).mItemId;
	}

	@Override
	public int getCount() {
		return mListFragment != null ? mListFragment.size() : 0;
	}

	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}
	
	public class TabItem {
		Fragment mFragment;
		String mViewLabel;
		String mId;
		Drawable tabImage;
		long mItemId;

		public TabItem(Fragment a_Fragment, String a_ViewLabel, String a_Id,
				Drawable a_tabImage) {
			mFragment = a_Fragment;
			mViewLabel = a_ViewLabel;
			mId = a_Id;
			tabImage = a_tabImage;
		}

	}

}
