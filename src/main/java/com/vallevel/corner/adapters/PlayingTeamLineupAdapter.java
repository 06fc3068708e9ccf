/*
 * Pages a ViewPager over team lineups, creating one PlayingTeamLineupFragment per DTO. Each
 * fragment is given the shared ScrollTabHolder and its DTO. Every fragment created is also
 * appended to registeredFragments. Because getItemPosition returns POSITION_NONE, a data-set
 * change rebuilds all pages from the current list.
 */
package com.vallevel.corner.adapters;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.vallevel.corner.fragments.PlayingTeamLineupFragment;
import com.vallevel.corner.fragments.ScrollTabHolder;
import com.vallevel.corner.model.PlayingTeamLineupDto;
import com.vallevel.corner.utils.Configuration;

import java.util.ArrayList;
import java.util.List;

public class PlayingTeamLineupAdapter extends FragmentStatePagerAdapter
{
	private static final String TAG = "PlayingTeamLineupAdapter - ";

	private List<PlayingTeamLineupDto>		mPlayingTeamLineupDtos;
	private ScrollTabHolder					mScrollTabHolder = null;

	private Activity						mActivity = null;
	private ArrayList<PlayingTeamLineupFragment>	registeredFragments = new ArrayList<PlayingTeamLineupFragment>();

	public PlayingTeamLineupAdapter(Activity activity, FragmentManager fm, ScrollTabHolder a_ScrollTabHolder)
	{
		super(fm);
		mScrollTabHolder = a_ScrollTabHolder;
		mActivity = activity;
	}

	/**
	 * Swaps the DTO list and resets registeredFragments. When the new list is non-null, that list
	 * is replaced by an empty one presized to the new count.
	 */
	public void setItems(List<PlayingTeamLineupDto> a_PlayingTeamLineupDtos)
	{
		mPlayingTeamLineupDtos = a_PlayingTeamLineupDtos;
		if (registeredFragments != null)
		{
			registeredFragments.clear();
			if (mPlayingTeamLineupDtos != null)
			{
				registeredFragments = new ArrayList<PlayingTeamLineupFragment>(a_PlayingTeamLineupDtos.size());
			}
		}
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Every position inside the list gets the same fixed title. Out-of-range positions and a
		// null list fall back to the parent's default.
		return mPlayingTeamLineupDtos != null && position < mPlayingTeamLineupDtos.size() ? "Arsenal" : super.getPageTitle(position);
	}

	@Override
	public Fragment getItem(int position)
	{
		return getPlayingTeamLineupFragment(position);
	}

	private PlayingTeamLineupFragment getPlayingTeamLineupFragment(int position)
	{
		PlayingTeamLineupFragment playingTeamLineupFragment = null;

		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "getLeaguePointFragment - " + position);

		// Returns null for a null list, for position -1 or past the end, and also for a null DTO
		// below.
		if (mPlayingTeamLineupDtos == null || position == -1 || position >= mPlayingTeamLineupDtos.size())
		{
			return playingTeamLineupFragment;
		}

		PlayingTeamLineupDto playingTeamLineupDto = mPlayingTeamLineupDtos.get(position);

		if (playingTeamLineupDto != null)
		{
			playingTeamLineupFragment = PlayingTeamLineupFragment.newInstance();
			playingTeamLineupFragment.setScrollTabHolder(mScrollTabHolder);
			playingTeamLineupFragment.setPlayingTeamLineUp(playingTeamLineupDto);
			registeredFragments.add(playingTeamLineupFragment);
		}

		return playingTeamLineupFragment;
	}

	@Override
	public int getCount()
	{
		return mPlayingTeamLineupDtos != null ? mPlayingTeamLineupDtos.size() : 0;
	}

	/**
	 * Tells the ViewPager that no existing page keeps its place, so notifyDataSetChanged destroys
	 * and recreates every fragment.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}
}
