/*
 * Feeds an ExpandableListView with a lineup split into player groups, one header row per
 * LineupGroup and one row per PlayerDto in its children list. The caller builds the groups and can
 * swap them with setItems, and sortLineupGroupList can order them by the PlayerType enum order.
 * getGroupView expands each group as its header is drawn, so players are shown without tapping,
 * and it tints a divider on every header after the first with the team colour from TeamInfo. Child
 * rows clear or hide the shirt number and age when they are empty, and hide both for coaches.
 */
package com.vallevel.corner.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.vallevel.corner.model.PlayerDto;
import com.vallevel.corner.model.PlayerType;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineupAdapter extends BaseExpandableListAdapter {
    private static final String TAG = "LineupAdapter - ";
    private Activity mActivity;
    /**
     * Held by reference, so changes the caller makes to this list or to a group's children show up
     * on the next redraw.
     */
    private ArrayList<LineupGroup> lineupGroups;
    private LayoutInflater inflater;
    private TeamInfo teamInfo;

    public LineupAdapter(Activity activity, ArrayList<LineupGroup> lineupGroups, TeamInfo a_teamInfo) {
        this.mActivity = activity;
        this.lineupGroups = lineupGroups;
        this.inflater = activity.getLayoutInflater();
        teamInfo = a_teamInfo;
    }

    /**
     * Only swaps the reference; nothing here tells the list view to redraw.
     */
    public void setItems(ArrayList<LineupGroup> lineupGroups) {
        this.lineupGroups = lineupGroups;
    }

    /**
     * Inner, non-static class, so each group needs an enclosing adapter instance to be created.
     * The children list starts empty and is filled by the caller; the reference is final but its
     * contents can change.
     */
    public class LineupGroup {
        public String groupName;
        public PlayerType playerType;
        public final List<PlayerDto> children = new ArrayList<PlayerDto>();

        public LineupGroup(String string, PlayerType a_playerType) {
            groupName = string;
            this.playerType = a_playerType;
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        return lineupGroups.get(groupPosition).children.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Every child and group reports id 0, which goes with hasStableIds returning false.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PlayerDto children = (PlayerDto) getChild(groupPosition, childPosition);
        // Rows are recycled, so each branch below must reset both the text and the visibility it
        // touches, or values from an earlier player would remain.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.line_up_list_item, null);
        }
        if (children != null) {

            TextView playerShirtNumberTv = (TextView) convertView.findViewById(R.id.player_shirt_number);
            if (!TextUtils.isEmpty(children.getShirtNumber())) {
                playerShirtNumberTv.setText(children.getShirtNumber());
                playerShirtNumberTv.setVisibility(View.VISIBLE);
            } else {
                // Clears the text but leaves visibility as the recycled row had it.
                playerShirtNumberTv.setText("");
            }
            // Runs after the branch above and overrides it, so a coach never shows a number even
            // when one is set.
            if (children.getPlayerType() == PlayerType.COACH) {
                playerShirtNumberTv.setVisibility(View.GONE);
            }

            TextView playerNameTv = (TextView) convertView.findViewById(R.id.player_name);
            playerNameTv.setText(children.getPlayerName());

            TextView playerAgeTv = (TextView) convertView.findViewById(R.id.player_age);

            if (!TextUtils.isEmpty(children.getPlayerAge())) {
                // For an age of "24" the row shows "24 yo".
                playerAgeTv.setText(children.getPlayerAge() + " yo");
                playerAgeTv.setVisibility(View.VISIBLE);
            } else {
                playerAgeTv.setVisibility(View.GONE);
            }
            if (children.getPlayerType() == PlayerType.COACH) {
                playerAgeTv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return lineupGroups.get(groupPosition).children.size();
    }

    public Object getGroup(int groupPosition) {
        return lineupGroups.get(groupPosition);
    }

    public int getGroupCount() {
        return lineupGroups.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.line_up_header_item, null);
        }
        // Assumes the adapter is only attached to an ExpandableListView, since the parent is cast
        // without a check.
        ExpandableListView mExpandableListView = ((ExpandableListView) parent);
        // Called on every header draw, so a group the user collapses is expanded again on the next
        // redraw.
        mExpandableListView.expandGroup(groupPosition);
        LineupGroup group = (LineupGroup) getGroup(groupPosition);
        if (group != null) {
            TextView groupNameTv = (TextView) convertView.findViewById(R.id.line_up_header_item_label);
            // Known player types get a localized, upper-cased label; other types and a null type
            // fall back to groupName, which must then be non-null or toUpperCase throws.
            if (group.playerType != null) {
                switch (group.playerType) {
                    case COACH:
                        groupNameTv.setText(mActivity.getString(R.string.coach).toUpperCase());
                        break;
                    case GOALKEEPER:
                        groupNameTv.setText(mActivity.getString(R.string.goalkeeper).toUpperCase());
                        break;
                    case DEFENDER:
                        groupNameTv.setText(mActivity.getString(R.string.defender).toUpperCase());
                        break;
                    case MIDFIELDER:
                        groupNameTv.setText(mActivity.getString(R.string.midfielder).toUpperCase());
                        break;
                    case ATTACKER:
                        groupNameTv.setText(mActivity.getString(R.string.attacker).toUpperCase());
                        break;
                    default:
                        groupNameTv.setText(group.groupName.toUpperCase());
                }
            } else {
                groupNameTv.setText(group.groupName.toUpperCase());
            }
            View view = convertView.findViewById(R.id.patch_divider);
            // The first header never shows the divider; later headers show it only when a team
            // colour is present.
            if (groupPosition > 0 && teamInfo != null) {
                String patchColor = teamInfo.getConstantInfo().getTeamColor();

                // Color.parseColor throws IllegalArgumentException on a string it cannot read;
                // that is caught and ignored, leaving the divider as the recycled view had it.
                try {
                    if (!TextUtils.isEmpty(patchColor) && view != null) {
                        view.setBackgroundColor(Color.parseColor(patchColor));
                        view.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }

            } else {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Sorts the given list in place and returns that same list. Every group needs a non-null
     * playerType, or the comparator throws. Collections.sort is stable, so groups of the same type
     * keep their relative order.
     */
    public ArrayList<LineupGroup> sortLineupGroupList(
            ArrayList<LineupGroup> eventGroups) {
        Collections.sort(eventGroups, new DescComparator());
        return eventGroups;

    }

    /**
     * Orders groups by ascending PlayerType ordinal: a group whose type is declared earlier in the
     * enum comes first, and equal types compare as 0.
     */
    private class DescComparator implements Comparator<LineupGroup> {
        @Override
        public int compare(LineupGroup lhs, LineupGroup rhs) {
            if (lhs.playerType.ordinal() < rhs.playerType.ordinal()) {
                return -1;
            } else if (lhs.playerType.ordinal() > rhs.playerType.ordinal()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
