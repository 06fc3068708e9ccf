/*
 * Fills a match-header layout from a MatchDto: venue, city, match day and league name as
 * upper-case text, both teams' emblems loaded from URLs, and a weather icon. It then tints each
 * text view through DynamicColorUtil and paints this view's own background in the team color. Each
 * child view is looked up by id and skipped when absent, so a subclass layout may contain any
 * subset of them. setData must run before populateUI, because the background and league-name steps
 * read teamInfo, which only setData assigns.
 */
package com.vallevel.corner.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.WeatherInfo;
import com.vallevel.corner.service.IManagerDelegate;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.DynamicColorUtil;
import com.vallevel.kickon.airtel.R;

public class AbstractMatchWidget extends RelativeLayout {
   private final String TAG = "AbstractMatchWidget ";

   /**
    * Last non-null match passed to populateUI; setupLeagueName prefers its league name over the
    * one in teamInfo.
    */
   protected MatchDto _MatchDto;

   protected Context mContext;

   protected TeamInfo teamInfo;

   protected CornerApplication mApplication;

   protected IManagerDelegate mIManagerDelegate;

   protected String mTeamId;

   protected String mSeasonId;

   protected String mCompetitionId;

   public AbstractMatchWidget(Context context) {
      super(context);
   }

   public AbstractMatchWidget(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AbstractMatchWidget(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      mContext = context;
   }

   /**
    * a_teamInfo must be non-null, since the competition id is read from it here and teamInfo is
    * later read by setupParentViewColor outside any try.
    */
   public void setData(String a_TeamId, String a_SeasonId,
      CornerApplication application, TeamInfo a_teamInfo) {
      mApplication = application;
      mIManagerDelegate = mApplication.getManagerMediator();
      mTeamId = a_TeamId;
      mSeasonId = a_SeasonId;
      mCompetitionId = a_teamInfo.getCompetitionId();
      teamInfo = a_teamInfo;
   }

   public void populateUI(MatchDto a_MatchDto) {
      if (Configuration.DEBUG) {
         Log.d(Configuration.TAG_APP, "AbstractMatchWidget  populateUI ");
      }
      // A null match only logs; views, colors and _MatchDto keep whatever the previous call set.
      if (a_MatchDto != null) {
         _MatchDto = a_MatchDto;

         ImageView weatherIcon = (ImageView) findViewById(R.id.weather_id);

         NetworkImageView mFavTeamIcon = (NetworkImageView) findViewById(R.id.fav_team_emblem_id);
         NetworkImageView mFavTeamIconVirtual = (NetworkImageView) findViewById(R.id.hidden_fav_team_icon);

         NetworkImageView mOppTeamIcon = (NetworkImageView) findViewById(R.id.opp_team_emblem_id);
         NetworkImageView mOppTeamIconVirtual = (NetworkImageView) findViewById(R.id.hidden_opp_team_icon);

         TextView mLeagueDay = (TextView) findViewById(R.id.league_day_id);
         TextView mLeagueDayVirtual = (TextView) findViewById(R.id.hidden_league_day_id);

         TextView venue = (TextView) findViewById(R.id.match_venue_name_id);
         TextView venueCity = (TextView) findViewById(R.id.match_venue_country_id);

         TextView dashID = (TextView) findViewById(R.id.match_venue_name_id);
         TextView virtualDashId = (TextView) findViewById(R.id.match_venue_name_id);

         if (dashID != null) {
            setTextColor(dashID);
         }
         
         if (virtualDashId != null) {
            setTextColor(virtualDashId);
         }

         if (venue != null) {
            // Only non-empty values are upper-cased (e.g. "Camp Nou" becomes "CAMP NOU"); null or
            // empty is passed through unchanged, because calling toUpperCase on null would throw.
            if (!TextUtils.isEmpty(a_MatchDto.getVenueName())) {
               venue.setText(a_MatchDto.getVenueName().toUpperCase());
            } else {
               venue.setText(a_MatchDto.getVenueName());
            }
            venue.setSelected(true);
            setTextColor(venue);
         }
         if (venueCity != null) {
            if (!TextUtils.isEmpty(a_MatchDto.getVenueCity())) {
               venueCity.setText(a_MatchDto.getVenueCity().toUpperCase());
            } else {
               venueCity.setText(a_MatchDto.getVenueCity());
            }
            setTextColor(venueCity);
         }

         if (mLeagueDay != null) {
            if (!TextUtils.isEmpty(a_MatchDto.getMatchDay())) {
               mLeagueDay.setText(a_MatchDto.getMatchDay().toUpperCase());
            } else {
               mLeagueDay.setText(a_MatchDto.getMatchDay());
            }
            setTextColor(mLeagueDay);
         }

         // The hidden match-day view gets the same text and tint as the visible one so both stay
         // in step.
         if (mLeagueDayVirtual != null) {
            if (!TextUtils.isEmpty(a_MatchDto.getMatchDay())) {
               mLeagueDayVirtual.setText(a_MatchDto.getMatchDay().toUpperCase());
            } else {
               mLeagueDayVirtual.setText(a_MatchDto.getMatchDay());
            }
            setTextColor(mLeagueDayVirtual);
         }

         // Emblem URLs are the base URL plus the team id plus ".png", e.g. team id 42 gives base +
         // "42.png"; team 1 fills the favourite-team views and team 2 the opponent views.
         String baseURL = CornerApplication.getApplication()
            .getBaseTeamImageURL();

         if (mFavTeamIcon != null) {
            // The medium jersey placeholder is shown until the network image loads; the hidden
            // icons use the small one.
            mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_medium);
            mFavTeamIcon.setImageUrl(baseURL + a_MatchDto.getTeam1Id() + ".png", CornerApplication
               .getApplication().getImageLoader());
         }

         if (mFavTeamIconVirtual != null) {
            mFavTeamIconVirtual.setDefaultImageResId(R.drawable.jersey_default_small);
            mFavTeamIconVirtual.setImageUrl(baseURL + a_MatchDto.getTeam1Id() + ".png",
               CornerApplication.getApplication().getImageLoader());
         }

         if (mOppTeamIcon != null) {
            mOppTeamIcon.setDefaultImageResId(R.drawable.jersey_default_medium);
            mOppTeamIcon.setImageUrl(baseURL + a_MatchDto.getTeam2Id() + ".png", CornerApplication
               .getApplication().getImageLoader());
         }

         if (mOppTeamIconVirtual != null) {
            mOppTeamIconVirtual.setDefaultImageResId(R.drawable.jersey_default_small);
            mOppTeamIconVirtual.setImageUrl(baseURL + a_MatchDto.getTeam2Id() + ".png",
               CornerApplication.getApplication().getImageLoader());
         }

         // The weather id is mapped to a drawable by WeatherInfo, and nothing is set when the
         // match carries no weather info.
         if (weatherIcon != null && a_MatchDto.getWeatherInfo() != null) {
            weatherIcon.setImageResource(WeatherInfo.getDrawableForWeatherID(a_MatchDto
               .getWeatherInfo()
               .getWeatherId()));
         }

         // Runs only after _MatchDto was assigned above, so the league name here always comes from
         // this match, not from teamInfo.
         setupLeagueName();
         setupParentViewColor(this);
      } else {
         if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "AbstractMatchWidget  populateUI MatchDto is null");
         }
      }
   }

   /**
    * Single point where every text view in this widget gets its color, so a subclass can override
    * tinting in one place.
    */
   protected void setTextColor(TextView textView) {
       DynamicColorUtil.setTextTeamBgColor(textView);
    }

   /**
    * A color string that Color.parseColor rejects, such as "blue-ish", is swallowed and leaves the
    * background unchanged, while "#1A2B3C" is applied; an empty color or null view also leaves it
    * as is.
    */
   protected void setupParentViewColor(View v) {
      String teamColor = teamInfo.getConstantInfo().getTeamColor();
      try {
         if (!TextUtils.isEmpty(teamColor) && v != null) {
            v.setBackgroundColor(Color.parseColor(teamColor));
         }
      } catch (Exception ex) {

      }
   }

   /**
    * Uses the stored match's league name, falling back to teamInfo's only when populateUI has not
    * yet stored a match; any exception is swallowed, so the views may be left partly updated.
    */
   protected void setupLeagueName() {
      try {
         TextView mLeagueName = (TextView) findViewById(R.id.league_name_id);
         TextView mLeagueNameVirtual = (TextView) findViewById(R.id.hidden_league_name_id);
         String leaugeName;
         if (_MatchDto != null) {
            leaugeName = _MatchDto.getLeagueName();
         } else {
            leaugeName = teamInfo.getLeagueName();
         }
         if (mLeagueName != null) {
            if (!TextUtils.isEmpty(leaugeName)) {
               mLeagueName.setText(leaugeName.toUpperCase());
            } else {
               mLeagueName.setText(leaugeName);
            }
            setTextColor(mLeagueName);
         }
         if (mLeagueNameVirtual != null) {
            if (!TextUtils.isEmpty(leaugeName)) {
               mLeagueNameVirtual.setText(leaugeName.toUpperCase());
            } else {
               mLeagueNameVirtual.setText(leaugeName);
            }

            setTextColor(mLeagueNameVirtual);
         }
      } catch (Exception ex) {

      }
   }

   /**
    * Empty lifecycle hook that subclasses can override.
    */
   public void onDestroy() {
   }

}
