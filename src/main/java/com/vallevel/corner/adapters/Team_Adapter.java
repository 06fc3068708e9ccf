/*
 * Lists teams for selection in one of two layouts, chosen by isFromSettings: a settings row with a
 * name, a logo and a tick-or-plus marker, or a first-launch gallery cell with a logo and an
 * optional highlight overlay. Positions past the end of the team list wrap by modulo in getItem,
 * getItemId, both row builders and checkPosition. Selection state is a list holding at most one
 * row index. In settings mode, while that list is empty, the row matching the user's selected team
 * is found during drawing and recorded there. Highlight positions come from the public setters and
 * apply on the next getView.
 */
package com.vallevel.corner.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.TeamDto;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;

public class Team_Adapter extends BaseAdapter{
    private Activity activity;
    private ArrayList<TeamDto> teamList;
    /**
     * Static, so all instances share it. Each constructor overwrites it with the inflater from its
     * own activity.
     */
    private static LayoutInflater inflater=null;
    public int highlightDrawable= R.drawable.league_team_focus;
    /**
     * -1 means no position. highlightPosition shows the overlay, and hideHighlightPosition then
     * forces it off for its own row.
     */
    public int highlightPosition  = -1, hideHighlightPosition = -1;
    private boolean isFromSettings = false;
    private ArrayList<Integer> teamSelectedList ;
    private TeamInfo teamInfo;

    public Team_Adapter(Activity act, ArrayList<TeamDto> teamList,boolean isFromSettings) {
        this.activity = act;
        this.teamList = teamList;
        this.isFromSettings = isFromSettings;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UserTeam userTeam = CornerApplication.getUserTeam();
        if(userTeam!=null){
            // teamInfo stays null when there is no user team, so no row is ticked until a position
            // is set.
            teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
        }
        teamSelectedList = new ArrayList<>();
    }

    public void setHighlightpositon(int pos){
        highlightPosition  = pos;
    }

    public void setHideHighlightPosition(int pos){
        hideHighlightPosition = pos;
    }

    public ArrayList<Integer> getSelectedTeamList(){ return teamSelectedList;}

    /**
     * Clears before adding, so the list keeps one entry and the last position set replaces any
     * earlier one.
     */
    public void setSelectedTeamListPosition(int position){
        if(teamSelectedList != null){
            teamSelectedList.clear();
            teamSelectedList.add(position);
        }
    }

    @Override
    public int getCount() {
        return isFromSettings ? teamList.size() : teamList.size();
    }

    /**
     * Returns the wrapped index rather than the TeamDto. For example, with 5 teams, position 7
     * gives 7 % 5 = 2.
     */
    @Override
    public Object getItem(int position) {
        if (position >= teamList.size())
            return position % teamList.size();
        return position;
    }

    @Override
    public long getItemId(int position) {
        if (position >= teamList.size())
            return position % teamList.size();
        return position;
    }

    public class ViewHolder {
        public NetworkImageView logo;
        public ImageView selection, highLight;
        public TextView teamName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return isFromSettings ? getSettingsTeamItem(position,convertView,parent) : getFirstLaunchTeamItem(position,convertView,parent);
    }

    private View getSettingsTeamItem(int position, View convertView, ViewGroup parent){
        final View vi;
        final ViewHolder viewHolder;

        if(convertView==null){
            vi = inflater.inflate(R.layout.settings_competition_team_selection_item, null);
            viewHolder = new ViewHolder();
            viewHolder.logo = (NetworkImageView)vi.findViewById(R.id.logo);
            viewHolder.teamName = (TextView)vi.findViewById(R.id.league_name);
            viewHolder.selection = (ImageView) vi.findViewById(R.id.arrow);
            vi.setTag(viewHolder);
        }else {
            vi = convertView;
            viewHolder = (ViewHolder) vi.getTag();
        }
        if (position >= teamList.size())
            position = position % teamList.size();

        viewHolder.teamName.setText(teamList.get(position).getTeamName());
        viewHolder.logo.setVisibility(View.VISIBLE);
        viewHolder.logo.setImageUrl(teamList.get(position).getTeamImagePath(), CornerApplication.getApplication().getImageLoader());

        // Once a selection is recorded, only the row at that index is ticked and every other row
        // shows the plus marker.
        if(teamSelectedList!=null && teamSelectedList.size()>0){
            if(position == teamSelectedList.get(0)) viewHolder.selection.setImageResource(R.drawable.ic_settings_tick);
            else viewHolder.selection.setImageResource(R.drawable.ic_settings_plus);
        }else{
            // Team ids are compared case-insensitively. The first drawn row that matches is
            // recorded, after which the branch above decides every row.
            if(teamInfo != null && teamInfo.getTeamId().equalsIgnoreCase(teamList.get(position).getTeamId())){
                setSelectedTeamListPosition(position);
                viewHolder.selection.setImageResource(R.drawable.ic_settings_tick);
            }else{
                viewHolder.selection.setImageResource(R.drawable.ic_settings_plus);
            }
        }

        return vi;
    }

    private View getFirstLaunchTeamItem(int position, View convertView, ViewGroup parent){
        final View vi;
        final ViewHolder viewHolder;
        if(convertView==null){
            vi = inflater.inflate(R.layout.leauges_gallery_row, null);
            viewHolder = new ViewHolder();
            viewHolder.highLight = (ImageView)vi.findViewById(R.id.higlighted_view);
            viewHolder.logo = (NetworkImageView)vi.findViewById(R.id.logo);
            vi.setTag(viewHolder);
        }else {
            vi = convertView;
            viewHolder = (ViewHolder) vi.getTag();
        }
        if (position >= teamList.size())
            position = position % teamList.size();

        viewHolder.logo.setImageUrl(teamList.get(position).getTeamImagePath(), CornerApplication.getApplication().getImageLoader());

        // Cleared first, because a reused cell may still carry the overlay from another position.
        viewHolder.highLight.setVisibility(View.INVISIBLE);
        viewHolder.highLight.setImageDrawable(null);
        if(highlightPosition>=0){
            if(highlightPosition == position) {
                viewHolder.highLight.setImageResource(highlightDrawable);
                viewHolder.highLight.setVisibility(View.VISIBLE);
            }
        }
        // Checked after the highlight, so when both positions name the same row the overlay ends
        // hidden.
        if(hideHighlightPosition>=0){
            if(hideHighlightPosition == position) {
                viewHolder.highLight.setVisibility(View.INVISIBLE);
                viewHolder.highLight.setImageDrawable(null);
            }
        }

        return vi;
    }

    /**
     * Maps any position onto a real team index with the same wrap-around, e.g. 12 with 5 teams
     * gives 2.
     */
    public int checkPosition(int position) {
        if (position >= teamList.size())
            return position % teamList.size() ;
        return position;
    }
}
