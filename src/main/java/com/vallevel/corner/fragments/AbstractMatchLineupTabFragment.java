/*
 * Base for match screens that show a row of tabs above a ViewPager. populateUI finds the TabHost
 * and the pager, prepares the tab host, creates the tab adapter and wires listeners so that
 * choosing a tab moves the pager and swiping the pager selects the tab. Subclasses then call
 * setupTab for each page. Because setupTab uses mTabHost and mCornerTabAdapter, it must run after
 * populateUI.
 */
package com.vallevel.corner.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.vallevel.corner.adapters.CornerTabAdapter;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public abstract class AbstractMatchLineupTabFragment extends AbstractMatchViewFragment implements
		TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener,
		TabHost.TabContentFactory {

	private static final String TAG = "AbstractMatchLineupTabFragment - ";	
	protected CornerTabAdapter mCornerTabAdapter;
	protected TabHost mTabHost;
	protected ViewPager pager;	

	@Override
	protected void populateUI() {
		// The superclass populates its own views first, so getView() must already return the
		// inflated layout.
		super.populateUI();
		View view = getView();
		mTabHost = (TabHost) view.findViewById(R.id.tab_set_host);
		pager = (ViewPager) view.findViewById(R.id.tab_layout);
		// This anonymous listener is the one registered here; it mirrors the class's own
		// onTabChanged.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tag) {
				
				if (Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG
							+ " onTabChanged tag - " + tag + " "
							+ mTabHost.getCurrentTab());
				}
				if (pager != null && mTabHost != null) {
					pager.setCurrentItem(mTabHost.getCurrentTab());
				}
			}
			
		});
		// A TabHost found by id must have setup() called before tabs are added. Dividers are
		// removed because each label draws its own separator.
		mTabHost.setup();
		mTabHost.getTabWidget().setDividerDrawable(null);
		mCornerTabAdapter = new CornerTabAdapter(getChildFragmentManager());
		// Pager swipes come back through onPageSelected, which moves the tab host to match.
		pager.setOnPageChangeListener(this);
	}	
	
	@Override
	public void onTabChanged(String tag) {
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP,TAG + " onTabChanged tag - "+ tag +" "+ mTabHost.getCurrentTab());
		}
		if(pager!=null && mTabHost!=null){
		pager.setCurrentItem(mTabHost.getCurrentTab());
		}
	}	
	

	protected void setupTab(String a_Tag, String a_Text, Drawable a_tabImage,
			Fragment fragmentClass) {
		setupTab(a_Tag, a_Text, a_tabImage, fragmentClass, null);
	}

	protected void setupTab(String a_Tag, String a_Text, Drawable a_tabImage,
			Fragment fragmentClass, Bundle arguments) {
		// Merges the given arguments into any existing bundle, and keys in the new bundle replace
		// matching keys. With null arguments the fragment is left as it is.
		if (arguments != null) {
			if (fragmentClass.getArguments() != null) {
				fragmentClass.getArguments().putAll(arguments);
			} else {
				fragmentClass.setArguments(arguments);
			}
		}
		// Tabs are added to the adapter and to the TabHost in the same order, so each tab index
		// equals its page index, which the two-way sync depends on.
		mCornerTabAdapter.setUpTab(a_Tag, a_Text, a_tabImage, fragmentClass);
		View tabview = createTabLabelView(mTabHost.getContext(), a_Text, a_tabImage);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(a_Tag).setIndicator(tabview);
		// The TabHost gets an empty placeholder as content because the pager shows the real page.
		tabSpec.setContent(new DummyTabFactory(getActivity()));
		mTabHost.addTab(tabSpec);
	}

	protected View createTabLabelView(Context context, String a_Text,
			Drawable a_tabImage) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.match_lineup_tab_item, null);		
		TextView tv = (TextView) view.findViewById(R.id.tab_label);
		if (tv != null) {
			tv.setText(a_Text);
		}		
		// Called before addTab, so the child count is the number of tabs already added. Only the
		// first tab hides its separator, which puts separators only between tabs. Color parsing
		// failures are not caught here and reach the caller of setupTab.
		if (mTabHost.getTabWidget().getChildCount() == 0) {
			view.findViewById(R.id.tab_seperator).setVisibility(View.GONE);
			view.findViewById(R.id.tab_seperator).setBackgroundColor(Color.parseColor(teamInfo.getConstantInfo().getTeamColor()));
			view.setBackgroundColor(Color.parseColor(teamInfo.getConstantInfo().getTeamColor()));
			mTabHost.getTabWidget().setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.tab_seperator).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tab_seperator).setBackgroundColor(Color.parseColor(teamInfo.getConstantInfo().getTeamColor()));
			view.setBackgroundColor(Color.parseColor(teamInfo.getConstantInfo().getTeamColor()));
			mTabHost.getTabWidget().setVisibility(View.VISIBLE);
		}
		return view;
	}

    @Override
	public View createTabContent(String tag) {
    	if(Configuration.DEBUG){
    		Log.d(Configuration.TAG_APP, new StringBuilder(getClass().getSimpleName()).append("createTabContent>").append("Tag:").append(tag).toString());
    	}
        return new View(getActivity());
	}
    
    /**
     * Produces empty views with zero minimum size, so the TabHost content area takes up no room.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG
					+ " onPageSelected position - " + position + " :: "
					+ mTabHost.getCurrentTab());
		}
		// The page position is used directly as the tab index.
		if(mTabHost != null){
			mTabHost.setCurrentTab(position);
		}
	}
	
	
	
	
}
