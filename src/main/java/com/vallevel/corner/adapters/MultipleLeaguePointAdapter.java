/*
 * Pager adapter whose first page is always a league news fragment; each later page shows one
 * points table. Page n (n ≥ 1) maps to DTO n-1, so the page count is the number of DTOs plus one.
 * Titles use the same shift: the news label for page 0 and the league name for other pages. Points
 * fragments are appended to registeredFragments when created and removed in destroyItem.
 * getItemPosition returns POSITION_NONE, so the pager rebuilds its pages after setItems and a data
 * change notification.
 */
package com.vallevel.corner.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.vallevel.corner.fragments.LeagueNewsFragment;
import com.vallevel.corner.fragments.LeaguePointFragment;
import com.vallevel.corner.fragments.News_Fragment;
import com.vallevel.corner.fragments.ScrollTabHolder;
import com.vallevel.corner.model.MultipleLeaguePointsTableDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleLeaguePointAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "MultipleLeaguePointAdapter - ";
    /**
     * Holds only points-table fragments, with no record of their positions; the news fragment is
     * never added to it.
     */
    private ArrayList<LeaguePointFragment> registeredFragments = new ArrayList<LeaguePointFragment>();
    private ScrollTabHolder mScrollTabHolder;
    private List<MultipleLeaguePointsTableDto> mLeaguePointsTableDtos;
    private Activity mActivity;

    public MultipleLeaguePointAdapter(Activity activity, FragmentManager fm, ScrollTabHolder a_ScrollTabHolder) {
        super(fm);
        mScrollTabHolder = a_ScrollTabHolder;
        mActivity = activity;
    }

    public void setItems(List<MultipleLeaguePointsTableDto> a_LeaguePointsTableDtos){

        mLeaguePointsTableDtos = a_LeaguePointsTableDtos;

        if(registeredFragments!=null){
            registeredFragments.clear();
            if(mLeaguePointsTableDtos!=null){
                // The capacity allows one slot per table plus the news page.
                registeredFragments = new ArrayList<LeaguePointFragment>(a_LeaguePointsTableDtos.size()+1);
            }
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With two DTOs there are three pages: page 0 gets the news label, and page 2 gets the
        // name from DTO 1. Positions past the list fall back to the base title.
        if(position==0){
            return mActivity.getText(R.string.league_news_label);
        } else if (mLeaguePointsTableDtos != null && position - 1 < mLeaguePointsTableDtos.size()) {
            MultipleLeaguePointsTableDto dto = mLeaguePointsTableDtos.get(position-1);
            return dto.getLeagueName();
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public Fragment getItem(int position){
        if(position==0){
            return getNewsFragment();
        } else {
            return getLeaguePointFragment(position);
        }
    }

    private News_Fragment getNewsFragment(){
        LeagueNewsFragment newsFrag = LeagueNewsFragment.getNewInstance();
        Bundle bundle = new Bundle();
        // The flag goes in through the arguments bundle before the pager attaches the fragment.
        bundle.putBoolean ("is_league_news", true);
        newsFrag.setArguments(bundle);
        newsFrag.setScrollTabHolder(mScrollTabHolder);
        return newsFrag;
    }

    private LeaguePointFragment getLeaguePointFragment(int position) {
        if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "getLeaguePointFragment - " + position);
        if (mLeaguePointsTableDtos != null) {
            // Guards the shifted index: position - 1 must fall inside the list, otherwise no
            // fragment is made.
            if (-1 == position || position-1 >= mLeaguePointsTableDtos.size()) {
                return null;
            }

            MultipleLeaguePointsTableDto a_MultipleLeaguePointsTableDto = mLeaguePointsTableDtos.get(position - 1);
            if (null == a_MultipleLeaguePointsTableDto) {
                return null;
            }
            LeaguePointFragment leaguePointFragment = LeaguePointFragment.newInstance();
            leaguePointFragment.setScrollTabHolder(mScrollTabHolder);
            leaguePointFragment.setLeaguePointTableDto(a_MultipleLeaguePointsTableDto);
            // Appended without its position, so this list supports cleanup in destroyItem but not
            // lookup by page.
            registeredFragments.add(leaguePointFragment);
            return leaguePointFragment;
        }

        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (registeredFragments != null) {
            // Removes the fragment by identity; for the news page nothing matches and the list is
            // unchanged.
            registeredFragments.remove(object);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Even with no data, the news page is always counted.
        return mLeaguePointsTableDtos != null? mLeaguePointsTableDtos.size() + 1 : 1;
    }

    public int getItemPosition(Object object) {
        // Every page is treated as changed, so after new items arrive all pages, including news,
        // are rebuilt.
        return POSITION_NONE;
    }

    /**
     * After this, getCount reports only the news page.
     */
    public void onDestroy() {
        mLeaguePointsTableDtos = null;
        registeredFragments = null;
    }
}
