/*
 * Shows team statistics as an expandable list of named groups, each holding key/value rows.
 * StatsGroup and StatsItem hold the data, and the adapter reads them by index for counts, items
 * and views. Each group forces itself open as it is drawn. Groups after the first get a divider
 * tinted with the selected team's colour when one is available.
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

import com.vallevel.corner.user.TeamInfo;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;

public class TeamStatsAdapter  extends BaseExpandableListAdapter {

    private static final String TAG = "TeamStatsAdapter - ";
    private Activity mActivity;
    private ArrayList<StatsGroup> statsGroups;
    private LayoutInflater inflater;

    private TeamInfo teamInfo;

    public TeamStatsAdapter(Activity activity,ArrayList<StatsGroup> statsGroups,TeamInfo teamInfo){
        this.mActivity = activity;
        this.statsGroups = statsGroups;
        this.inflater = activity.getLayoutInflater();
        this.teamInfo = teamInfo;
    }

    public void setItems(ArrayList<StatsGroup> teamStatsListDtos){
        statsGroups = teamStatsListDtos;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return statsGroups.get(groupPosition).children.get(childPosition);
    }

    /**
     * Both child and group ids are 0 and hasStableIds reports false, so the list cannot use ids to
     * tell rows apart.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        StatsItem children = (StatsItem) getChild(groupPosition, childPosition);
        if (convertView == null) {
            // Inflated without a parent, so the layout's root params are not resolved against the
            // list. A reused row is simply rebound in place.
            convertView = inflater.inflate(R.layout.stats_list_item, null);
        }
        if (children != null){
            TextView statskey= (TextView)convertView.findViewById(R.id.stats_name);
            statskey.setText(children.statsKey);
            TextView statsvaue = (TextView)convertView.findViewById(R.id.stats_value);
            // An empty or null value hides the value view so only the key shows. The key is set as
            // given, even when it is null.
            if(!TextUtils.isEmpty(children.statsValue)) {
                statsvaue.setText(children.statsValue);
                statsvaue.setVisibility(View.VISIBLE);
            }else{
                statsvaue.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return statsGroups.get(groupPosition).children.size();
    }

    @Override
    public int getGroupCount() {
        return statsGroups.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return statsGroups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.line_up_header_item, null);
        }
        // Expand current row always
        ExpandableListView mExpandableListView = (ExpandableListView) parent;
        mExpandableListView.expandGroup(groupPosition);

        StatsGroup group = (StatsGroup) getGroup(groupPosition);
        if (group != null){
            TextView item = (TextView) convertView.findViewById(R.id.line_up_header_item_label);
            item.setText(group.groupName.toUpperCase());
            View v =convertView.findViewById(R.id.patch_divider);
            // The first group never gets the divider. Later groups get it only when team info
            // exists and the colour string is non-empty and parseable.
            if(groupPosition>0 && teamInfo!=null ){
                String teamColor = this.teamInfo.getConstantInfo().getTeamColor();
                // Color.parseColor accepts forms such as #RRGGBB and throws
                // IllegalArgumentException for anything else. The empty catch swallows that,
                // leaving the divider as it already was.
                try {
                    if(!TextUtils.isEmpty(teamColor) && v!=null){
                        v.setBackgroundColor(Color.parseColor(teamColor));
                        v.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){

                }
            }else{
                if(v!=null)
                    v.setVisibility(View.GONE);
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

    public class StatsItem{
        public String statsKey;
        public String statsValue;

        public StatsItem(String a_statsKey,String a_statsValue){
            this.statsKey = a_statsKey;
            this.statsValue = a_statsValue;
        }

    }

    /**
     * children is final and starts empty. Callers fill it after construction, and getChildrenCount
     * and getChild read it by index.
     */
    public class StatsGroup{
        public String groupName;
        public final ArrayList<StatsItem> children = new ArrayList<StatsItem>();

        public StatsGroup(String groupname){
            this.groupName = groupname;
        }
    }
}
