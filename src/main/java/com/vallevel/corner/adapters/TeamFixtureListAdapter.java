/*
 * Binds each upcoming match in a list to a recycled row that shows the league, match day, venue,
 * both team emblems, a pulsing prediction prompt, and the local start date and kick-off time.
 * TeamFixtureListAdapter passes its match list to GPlusListAdapter and also keeps its own
 * reference to it, and setItems updates both so they point at the same list. getRowView builds or
 * reuses a ViewHolder, reads the match through getItem and fills each view. The holder also owns
 * the running blink animator, so a recycled row can stop it before starting another.
 */
package com.vallevel.corner.adapters;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.utils.TimeUtils;
import com.vallevel.kickon.airtel.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeamFixtureListAdapter extends GPlusListAdapter {
    private static final String TAG = "TeamFixtureListAdapter - ";
    private Activity activity;
    private List<UpcomingMatchDto> upcomingMatchDtos;

    public TeamFixtureListAdapter(Activity act,List<UpcomingMatchDto> matches,SpeedScrollListener mSpeedScrollListener) {
        super(act,mSpeedScrollListener,matches);
        this.activity = act;
        upcomingMatchDtos = matches;
    }

    /**
     * Hands the new list to the superclass and keeps the same reference here, so both sides read
     * one list.
     */
    public void setItems(List<UpcomingMatchDto> lList){
        super.setListItems(lList);
        upcomingMatchDtos = lList;
    }

    /**
     * Caches a row's child views and its current blink animator on the row through setTag, so
     * reused rows skip findViewById and can reach the animator they already run.
     */
    private class ViewHolder{
        public NetworkImageView mFavTeamIcon,mOppTeamIcon;
        public TextView mLeagueName, mLeagueDay;
        public TextView venue,venueCity,kickOffTime,date,predictAndWinBlinker;
        public ValueAnimator blinkAnim;
    }

    @Override
    protected View getRowView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder ;
        // A null convertView means a fresh row: it is inflated against parent without being
        // attached, each child is looked up once, and the holder is stored as the tag. Otherwise
        // the tag from an earlier pass is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.upcoming_match_list_item, parent, false);
            holder = new ViewHolder();
            holder.mLeagueName = (TextView)convertView.findViewById(R.id.league_name_id);
            holder.mLeagueDay = (TextView)convertView.findViewById(R.id.league_day_id);
            holder.venue = (TextView)convertView.findViewById(R.id.match_venue_name_id);
            holder.venueCity = (TextView)convertView.findViewById(R.id.match_venue_country_id);
            holder.kickOffTime = (TextView) convertView.findViewById(R.id.kick_off_time);
            holder.date = (TextView)convertView.findViewById(R.id.match_time_id);
            holder.predictAndWinBlinker = (TextView)convertView.findViewById(R.id.predict_win_link);
            holder.mFavTeamIcon = (com.android.volley.toolbox.NetworkImageView)convertView.findViewById(R.id.fav_team_emblem_id);
            holder.mOppTeamIcon = (com.android.volley.toolbox.NetworkImageView)convertView.findViewById(R.id.opp_team_emblem_id);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // A null match skips all binding and returns the reused row as it was.
        UpcomingMatchDto matchDto = (UpcomingMatchDto)getItem(position);
        if (matchDto != null) {
            // Each text field is shown in upper case, and is cleared when its value is empty.
            if (!TextUtils.isEmpty(matchDto.getMatchDay())) {holder.mLeagueDay.setText(matchDto.getMatchDay().toUpperCase()); } else {holder.mLeagueDay.setText("");}
            if (!TextUtils.isEmpty(matchDto.getLeagueName())){holder.mLeagueName.setText(matchDto.getLeagueName().toUpperCase());} else {holder.mLeagueName.setText("");}
            if (!TextUtils.isEmpty(matchDto.getVenueName())){holder.venue.setText(matchDto.getVenueName().toUpperCase());} else {holder.venue.setText("");}
            if (!TextUtils.isEmpty(matchDto.getVenueCity())){holder.venueCity.setText(matchDto.getVenueCity().toUpperCase());} else {holder.venueCity.setText("");}
            // Each emblem URL is the base team-image URL plus the team id and ".png", so a team id
            // of 42 gives base + "42.png". The default jersey drawable stands in while the image
            // loads.
            String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
            holder.mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_medium);
            holder.mFavTeamIcon.setImageUrl(baseURL+matchDto.getTeam1Id()+".png", CornerApplication.getApplication().getImageLoader());
            holder.mOppTeamIcon.setDefaultImageResId(R.drawable.jersey_default_medium);
            holder.mOppTeamIcon.setImageUrl(baseURL+matchDto.getTeam2Id()+".png", CornerApplication.getApplication().getImageLoader());

            // The prompt is driven only when the layout has it and it is visible. Its label
            // depends on whether a prediction already exists for the match.
            if (holder.predictAndWinBlinker != null && holder.predictAndWinBlinker.getVisibility()==View.VISIBLE){
                if(matchDto.getPrediction())
                    holder.predictAndWinBlinker.setText(context.getString(R.string.change_prediction_label));
                else
                    holder.predictAndWinBlinker.setText(context.getString(R.string.predict_win_label));
                // A recycled row may still be running the animator from its previous match.
                // Cancelling it first keeps two animators from writing the same text colour.
                if (holder.blinkAnim != null) {
                    holder.blinkAnim.cancel();
                }
                ValueAnimator textcolorAnim;
                    // ArgbEvaluator interpolates each colour channel separately, which plain
                    // integer interpolation of the packed colour would not do. With a 500 ms
                    // duration, infinite repeat and reverse mode, the text fades from black to
                    // green and back once per second.
                    textcolorAnim = ObjectAnimator.ofInt(holder.predictAndWinBlinker, "textColor",
                            context.getResources().getColor(R.color.black),
                            context.getResources().getColor(R.color.app_green_required));
                    textcolorAnim.setDuration(500);
                    textcolorAnim.setEvaluator(new ArgbEvaluator());
                    textcolorAnim.setRepeatCount(ValueAnimator.INFINITE );
                    textcolorAnim.setRepeatMode(ValueAnimator.REVERSE );
                    textcolorAnim.start();
                    holder.blinkAnim = textcolorAnim;
            }

            // The start time is a numeric epoch string. Long.parseLong rejects anything else with
            // NumberFormatException, which is caught below, and the date and kick-off views are
            // then not updated.
            String startTime = matchDto.getMatchStartTime();
            if(!TextUtils.isEmpty(startTime)){
                try {
                    // Uses the device locale: day/month/four-digit year for the date line, then a
                    // 12-hour hour:minute with an AM/PM marker, placed into the kick_off_label
                    // format string.
                    SimpleDateFormat  timeFormatObject = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    Date startDate = TimeUtils.getTimeInCurrentTimeZone(Long.parseLong(startTime));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    String dateTime = timeFormatObject.format(calendar.getTime());
                    String date = timeFormatObject.format(calendar.getTime());
                    holder.date.setText(date);

                    timeFormatObject = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
                    String hourTime = timeFormatObject.format(calendar.getTime());
                    holder.kickOffTime.setText(String.format(activity.getString(R.string.kick_off_label), hourTime));

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }
}
