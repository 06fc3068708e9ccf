/*
 * Keeps a TabHost and a ViewPager in step: picking a tab moves the pager to the same index, and a
 * page swipe selects the tab with that index. onViewCreated finds both views, wires the listeners,
 * prepares the TabHost and creates the page adapter. Subclasses then call setupTab once per tab.
 * Each call registers the page fragment with the adapter and adds a tab indicator whose content is
 * an empty placeholder, because the pages themselves are drawn by the pager.
 */
package com.vallevel.corner.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.vallevel.corner.adapters.CornerTabAdapter;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class AbstractTabCollectionFragment extends BAbstractFragment implements TabHost.OnTabChangeListener, TabHost.TabContentFactory, ViewPager.OnPageChangeListener {

	
	/**
	 * Prefix for debug log lines from this class.
	 */
	private static final String TAG = "AbstractTabCollectionFragment - ";

	protected TabHost mTabHost;
	protected CornerTabAdapter mCornerTabAdapter;
	protected ViewPager pager;

	public void onViewCreated(View view, Bundle savedInstanceState){

		super.onViewCreated(view, savedInstanceState);
		// The layout must contain tab_set_host and tab_layout; if either is absent, findViewById
		// returns null and the calls below throw NullPointerException.
		mTabHost = (TabHost) view.findViewById(R.id.tab_set_host);
		pager  = (ViewPager) view.findViewById(R.id.tab_layout);
		// This anonymous listener is the one the TabHost calls. It passes the tab index unchanged
		// as the pager item, so tab 2 shows page 2.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tag) {
				if(Configuration.DEBUG) {
					Log.d(Configuration.TAG_APP, TAG+ " onTabChanged tag - "+ tag+ " "+ mTabHost.getCurrentTab());
				}
				if(pager!=null && mTabHost!=null){
					pager.setCurrentItem(mTabHost.getCurrentTab());	
				}
				
			}
		});
		// TabHost.setup() must run before any addTab call made later in setupTab.
		mTabHost.setup(); 

		mTabHost.getTabWidget().setDividerDrawable(null);
		// The child fragment manager nests the page fragments inside this fragment.
		mCornerTabAdapter= new CornerTabAdapter(getChildFragmentManager());
		// Swipes come back through onPageSelected, which moves the TabHost to the same index.
		pager.setOnPageChangeListener(this);
		
		//The tab s would be added from below methods.
	}
	
	@Override
	public void onTabChanged(String tag) {
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG+ " onTabChanged tag - "+ tag+ " "+ mTabHost.getCurrentTab());
		}
		if(pager!=null && mTabHost!=null){
			pager.setCurrentItem(mTabHost.getCurrentTab());	
		}
		
	}



	/**
	 * Supplies zero-size blank views as tab content, since the visible content comes from the
	 * pager.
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



	protected  void setupTab(String a_Tag, String a_Text, Drawable a_tabImage, Fragment fragmentClass){
		setupTab(a_Tag, a_Text, a_tabImage, fragmentClass, null);
	} 
	
	/**
	 * If the fragment already has arguments, the new bundle's entries are merged in and overwrite
	 * equal keys; otherwise the bundle becomes its arguments. The adapter entry and the tab are
	 * added in the same call, keeping their order together.
	 */
	protected  void setupTab(String a_Tag, String a_Text, Drawable a_tabImage, Fragment fragmentClass, Bundle arguments){
		if(arguments!=null){
			if(fragmentClass.getArguments()!=null){
				fragmentClass.getArguments().putAll(arguments);
			}
			else{
				fragmentClass.setArguments(arguments);
			}
		}
		mCornerTabAdapter.setUpTab(a_Tag, a_Text, a_tabImage, fragmentClass);
		final View tabview = createTabLabelView(mTabHost.getContext() , a_Text,a_tabImage);

		final TabHost.TabSpec tabSpec =
				mTabHost.newTabSpec(a_Tag).setIndicator(tabview);
		tabSpec.setContent(new DummyTabFactory(getActivity()));
		mTabHost.addTab(tabSpec);
	}


	/**
	 * Requires getView() to be non-null, because the title image is looked up in this fragment's
	 * root view, not in the inflated tab. The tab widget's child count is read before setupTab
	 * adds the tab, so only the first tab hides its own separator; every call hides the title and
	 * shows the tab widget.
	 */
	protected View createTabLabelView(Context context , String a_Text, Drawable a_tabImage) {
		final View view = LayoutInflater.from(context).inflate(R.layout.tab_bg, null);
		ImageView tv = (ImageView) view.findViewById(R.id.tabsImage);
		ImageView title = (ImageView)getView().findViewById(R.id.tabsImageTile);
		if(tv!=null) {
			tv.setImageDrawable(a_tabImage);
		}
		
		if(title!=null && tv!=null){
			if(mTabHost.getTabWidget().getChildCount()==0){
				title.setVisibility(View.GONE);
				view.findViewById(R.id.tab_seperator).setVisibility(View.GONE);
				mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			}
			else{
				title.setVisibility(View.GONE);
				mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			}	
		}


		return view;
	}

	@Override
	public View createTabContent(String tag) {
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, getClass().getSimpleName()+ "createTabContent>" + "Tag:"+tag);
		}
		return new View(getActivity());
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG+ " onPageSelected position - "+ position+ " :: "+ mTabHost.getCurrentTab());
		}
		if(mTabHost!=null){
			mTabHost.setCurrentTab(position);
		}
	}



}
