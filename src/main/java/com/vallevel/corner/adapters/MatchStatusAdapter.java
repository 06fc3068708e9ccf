/*
 * Supplies a ViewPager with one fragment per MatchDto. The runtime class of the DTO picks a
 * previous, current or upcoming match fragment, which then gets the DTO and the shared
 * IMatchShareObject. Each created fragment is tracked in two parallel lists, one of page positions
 * and one of fragments at the same indexes, so callers can look up the live fragment for a page.
 * destroyItem removes an entry when the pager drops its page. Because getItemPosition returns
 * POSITION_NONE, calling setMatchDto and then notifying a data change makes the pager recreate all
 * of its pages.
 */
package com.vallevel.corner.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

import com.vallevel.corner.fragments.AbstractMatchFragment;
import com.vallevel.corner.fragments.CurrentMatchFragment;
import com.vallevel.corner.fragments.PreviousMatchFragment;
import com.vallevel.corner.fragments.UpcomingMatchFragment;
import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.PreviousMatchDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.utils.Configuration;

import java.util.ArrayList;
import java.util.List;

public class MatchStatusAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "MatchStatusAdapter - ";
    /**
     * Kept index-aligned with registeredPositions: the fragment at index i belongs to the position
     * at index i, so every add or remove must touch both lists at the same index.
     */
    private List<AbstractMatchFragment> registeredFragments = new ArrayList<AbstractMatchFragment>();
    private List<Integer> registeredPositions = new ArrayList<Integer>();
    private ArrayList<MatchDto> matchDtos;
    public final static String MATCH_TAG = "match_tag";
    private AbstractMatchFragment.IMatchShareObject _matchShareObject;

    public MatchStatusAdapter(FragmentManager matchFragManager, AbstractMatchFragment.IMatchShareObject matchShareObject) {
        super(matchFragManager);
        _matchShareObject = matchShareObject;
    }

    /**
     * Empties both registries, because the fragments tracked so far belong to the old DTO list.
     * After onDestroy, registeredFragments is null, so this reset is skipped.
     */
    public void setMatchDto(ArrayList<MatchDto> matchDto) {
        this.matchDtos = matchDto;
        if(registeredFragments!=null){
            registeredFragments.clear();
            registeredPositions.clear();
            if(matchDtos!=null){
                registeredFragments = new ArrayList<AbstractMatchFragment>(matchDtos.size());
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return getMatchFragment(position);
    }

    @Override
    public int getCount() {
        return matchDtos != null ? matchDtos.size() : 0;
    }

    private Fragment getMatchFragment(int position) {
        if(Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "getMatchFragment - " + position);

        // matchDtos must be non-null here. getCount reports 0 pages when it is null. A DTO of any
        // other MatchDto subclass also gives null.
        if (-1 == position || position >= matchDtos.size()) {
            return null;
        }

        MatchDto dto = matchDtos.get(position);

        if (null == dto) {
            return null;
        }

        if (dto instanceof PreviousMatchDto) {
            PreviousMatchFragment fragment = PreviousMatchFragment.newInstance();
            fragment.setMatchDetails(dto);
            fragment.setMatchShareObject(_matchShareObject);
            // Each fragment is kept under its pager position until the pager destroys it.
            registerFragment(position, fragment);
            return fragment;
        } else if (dto instanceof CurrentMatchDto) {
            CurrentMatchFragment fragment = CurrentMatchFragment.newInstance();
            fragment.setMatchDetails(dto);
            fragment.setMatchShareObject(_matchShareObject);
            registerFragment(position, fragment);
            return fragment;
        } else if (dto instanceof UpcomingMatchDto) {
            UpcomingMatchFragment fragment = UpcomingMatchFragment.newInstance();
            fragment.setMatchDetails(dto);
            fragment.setMatchShareObject(_matchShareObject);
            registerFragment(position, fragment);
            return fragment;
        }

        return null;
    }

    /**
     * Replaces any earlier entry for the same position, so each position maps to at most one
     * fragment. For example, if position 2 is made again, its old pair is removed at its index and
     * the new pair is appended at the end.
     */
    private void registerFragment(int position, AbstractMatchFragment fragment) {
        int index = registeredPositions.indexOf(position);
        if (index >= 0) {
            registeredPositions.remove(index);
            registeredFragments.remove(index);
        }
        registeredPositions.add(position);
        registeredFragments.add(fragment);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The fragment is found by the object the pager passes in, and the position at the same
        // index is removed with it to keep the lists aligned.
        int index = registeredFragments != null ? registeredFragments.indexOf(object) : -1;
        if (index >= 0) {
            registeredFragments.remove(index);
            registeredPositions.remove(index);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when no fragment is registered for the position.
     */
    public AbstractMatchFragment getRegisteredFragment(int position) {
        // The null check is on the fragment list, so after onDestroy this returns null for any
        // position.
        int index = registeredFragments != null ? registeredPositions.indexOf(position) : -1;
        return index >= 0 ? registeredFragments.get(index) : null;
    }

    /**
     * Returns the live list rather than a copy, and returns null instead of an empty list.
     */
    public List<AbstractMatchFragment> getAllRegisteredFragment() {
        return (registeredFragments != null && registeredFragments.size() > 0)
                ? registeredFragments : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so after a data change notification the pager destroys and
        // rebuilds each page rather than keeping the old fragments.
        return POSITION_NONE;
    }

    /**
     * Drops the DTOs, the fragment list and the share object; getCount then reports 0 pages.
     */
    public void onDestroy() {
        matchDtos = null;
        registeredFragments = null;
        _matchShareObject = null;
    }

}
