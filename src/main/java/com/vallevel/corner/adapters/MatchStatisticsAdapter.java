/*
 * Builds match statistics rows directly into a layout instead of serving a list view. populateUI
 * clears two containers under the given parent, the general play one and the attack one. For each
 * MatchStatsItem it inflates a row with getView and appends that row to the container matching the
 * item's section type; items of any other section type are skipped. Each item's value is a
 * "team1|team2" string that splitStatsValue breaks apart. The item's view type picks either a
 * progress bar layout, which shows both sides with a percent sign, or a simple layout, which shows
 * both numbers.
 */
package com.vallevel.corner.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MatchStatisticsAdapter {
    private Context context;
    /**
     * Each element carries two separate codes: the section type decides which container gets the
     * row, and the item view type decides which layout is inflated.
     */
    private ArrayList<MatchStatsItem> items;
    private static final String TAG = "MatchStatisticsAdapter - ";

    public MatchStatisticsAdapter(Context c, ArrayList<MatchStatsItem> arry) {
        context = c;
        items = arry;
    }

    public void setMatchStatsItems(ArrayList<MatchStatsItem> arry) {
        items = arry;
    }

    /**
     * The parent must contain both containers, because findViewById results are used before any
     * null check. Both containers are emptied first, so calling this again rebuilds the rows
     * instead of adding duplicates.
     */
    public void populateUI(ViewGroup parent) {
        if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "populateUI -  ");

        if (items != null && items.size() > 0) {

            if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "populateUI Item Size -  " + items.size());

            ViewGroup generalPlayLayout = (ViewGroup) parent.findViewById(R.id.general_play_item_layout);
            generalPlayLayout.removeAllViews();
            ViewGroup attackLayout = (ViewGroup) parent.findViewById(R.id.attack_item_layout);
            attackLayout.removeAllViews();

            // Rows are appended in list order, so the order within each container follows the
            // order of the items list.
            for (int i = 0; i < items.size(); i++) {
                MatchStatsItem item = (MatchStatsItem) getItem(i);
                int type = item.getMatchStatsType();
                if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "populateUI  " + i + " :: " + type);

                switch (type) {
                    case MatchStatsItem.MATCH_STATS_TYPE_GENERAL_PLAY:
                        if (parent != null) {
                            View convertView = getView(i, generalPlayLayout);

                            if(generalPlayLayout != null) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                generalPlayLayout.addView(convertView, params);
                            }
                        }
                        break;
                    case MatchStatsItem.MATCH_STATS_TYPE_ATTACK:
                        if (parent != null) {
                            View convertView = getView(i, attackLayout);

                            if(attackLayout != null) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                attackLayout.addView(convertView, params);
                            }
                        }
                        break;
                }

            }
        } else {
            if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "populateUI - No item found !! ");
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int pos) {
        return items.get(pos);
    }

    public int getItemViewType(int position) {
        MatchStatsItem item = items.get(position);
        return item.getMatchStatsItemViewType();
    }

    /**
     * Inflates a fresh row on every call and does no recycling: v starts as null, so the block
     * below always runs and builds a new holder. The item's view type must be one of the two
     * layout codes, otherwise v is still null when setTag is called.
     */
    public View getView(int position, ViewGroup parent) {
        LayoutInflater vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int type = getItemViewType(position);
        View v = null;
        ViewHolder holder = null;
        if (null == v) {
            holder = new ViewHolder();
            switch (type) {
                case MatchStatsItem.MATCH_STATS_ITEM_TYPE_PROGRESSBAR:
                    v = vi.inflate(R.layout.match_stats_progressbar_item, parent, false);
                    holder.categoryTitleView = (TextView) v.findViewById(R.id.category_title);
                    holder.team1StatsView = (TextView) v.findViewById(R.id.team1_stats);
                    holder.team2StatsView = (TextView) v.findViewById(R.id.team2_stats);
                    holder.possesionBar = (ProgressBar) v.findViewById(R.id.progressBar);
                    break;
                case MatchStatsItem.MATCH_STATS_ITEM_TYPE_SIMPLE:
                    v = vi.inflate(R.layout.match_stats_simple_item, parent, false);
                    holder.categoryTitleView = (TextView) v.findViewById(R.id.category_title);
                    holder.team1StatsView = (TextView) v.findViewById(R.id.team1_stats);
                    holder.team2StatsView = (TextView) v.findViewById(R.id.team2_stats);
                    holder.possesionBar = (ProgressBar) v.findViewById(R.id.progressBar);
                    break;
            }

            v.setTag(holder);
        }

        MatchStatsItem item = (MatchStatsItem) getItem(position);

        if (item != null) {

            // A value of "12|5" gives team1Stats 12 and team2Stats 5. If the value does not split
            // into exactly two parts, both stay 0. A part that is not an integer makes parseInt
            // throw NumberFormatException.
            String[] toSplitStr = splitStatsValue(item.getCategoryValue());

            int team1Stats = 0;
            int team2Stats = 0;

            if (toSplitStr != null && toSplitStr.length == 2) {
                if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "getView -After split " + toSplitStr[0] + " :: " + toSplitStr[1]);
                team1Stats = Integer.parseInt(toSplitStr[0]);
                team2Stats = Integer.parseInt(toSplitStr[1]);
            }

            switch (type) {
                case MatchStatsItem.MATCH_STATS_ITEM_TYPE_PROGRESSBAR:
                    // The bar's maximum is the sum of both sides and its progress is team one's
                    // value. For "60|40" the max is 100 and the progress is 60, so 60% of the bar
                    // is filled. For "0|0" the max is 0.
                    holder.possesionBar.setMax(team1Stats + team2Stats);
                    holder.possesionBar.setProgress(team1Stats);

                    holder.categoryTitleView.setText(item.getCategoryTitle());

                    float team1StatsInPercantage = 0;
                    float team2StatsInPercentage = 0;

                    // The labels show the parsed values as floats with "%" appended, not a share
                    // computed from the sum. For "12|5" they read "12.0%" and "5.0%".
                    if (toSplitStr != null && toSplitStr.length == 2) {
                        team1StatsInPercantage = Float.parseFloat(toSplitStr[0]);
                        team2StatsInPercentage = Float.parseFloat(toSplitStr[1]);
                    }

                    holder.team1StatsView.setText(team1StatsInPercantage + "%");
                    holder.team2StatsView.setText(team2StatsInPercentage + "%");
                    break;
                case MatchStatsItem.MATCH_STATS_ITEM_TYPE_SIMPLE:
                    holder.categoryTitleView.setText(item.getCategoryTitle());
                    holder.team1StatsView.setText(team1Stats + "");
                    holder.team2StatsView.setText(team2Stats + "");
                    break;
            }
        }
        return v;

    }


    /**
     * Groups the row's views, looked up once right after inflation, and is stored on the row as
     * its tag.
     */
    private class ViewHolder {
        public TextView categoryTitleView;
        public TextView team1StatsView;
        public TextView team2StatsView;
        public ProgressBar possesionBar;
    }

    // Splits a "team1|team2" value into its two parts.
    private String[] splitStatsValue(String toSplitStr) {
        if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "splitStatsValue - " + toSplitStr);

        String[] toSplitString = null;
        // A null or empty value returns null. StringTokenizer skips empty tokens, so exactly two
        // non-empty parts take the first path. Anything else falls back to split, whose result can
        // have any length; for example "3|4|5" gives three parts, which getView then ignores.
        if (!TextUtils.isEmpty(toSplitStr)) {
            StringTokenizer aTokens = new StringTokenizer(toSplitStr, "|");
            if (aTokens != null && aTokens.countTokens() == 2) {
                toSplitString = new String[2];
                toSplitString[0] = aTokens.nextToken();
                toSplitString[1] = aTokens.nextToken();
            } else {
                toSplitString = toSplitStr.split("\\|");
            }

        }
        return toSplitString;
    }

    /**
     * Inner, non-static class, so instances need an adapter instance; getMatchStatsItem below
     * creates them through the current adapter.
     */
    public class MatchStatsItem {
        private int matchStatsType;
        private String categoryTitle;
        private String categoryValue;
        private int matchStatsItemViewType;

        public static final int MATCH_STATS_TYPE_GENERAL_PLAY = 501;
        public static final int MATCH_STATS_TYPE_ATTACK = 502;

        public static final int MATCH_STATS_ITEM_TYPE_PROGRESSBAR = 101;
        public static final int MATCH_STATS_ITEM_TYPE_SIMPLE = 102;

        public MatchStatsItem(int a_MatchStatsType, int a_MatchStatsItemViewType, String a_categoryTitle, String a_categoryValue) {
            matchStatsType = a_MatchStatsType;
            categoryTitle = a_categoryTitle;
            categoryValue = a_categoryValue;
            matchStatsItemViewType = a_MatchStatsItemViewType;
        }

        public int getMatchStatsType() {
            return matchStatsType;
        }

        public int getMatchStatsItemViewType() {
            return matchStatsItemViewType;
        }

        public void setMatchStatsType(int a_MatchStatsType) {
            matchStatsType = a_MatchStatsType;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public void setCategoryTitle(String a_categoryTitle) {
            categoryTitle = a_categoryTitle;
        }

        public String getCategoryValue() {
            return categoryValue;
        }

        public void setCategoryValue(String a_categoryValue) {
            categoryValue = a_categoryValue;
        }
    }

    /**
     * Lets callers outside this class build items without the enclosing-instance syntax that an
     * inner class needs.
     */
    public MatchStatsItem getMatchStatsItem(int a_MatchStatsType, int a_MatchStatsItemViewType, String a_categoryTitle, String a_categoryValue) {
        MatchStatsItem item = new MatchStatsItem(a_MatchStatsType, a_MatchStatsItemViewType, a_categoryTitle, a_categoryValue);
        return item;
    }
}
