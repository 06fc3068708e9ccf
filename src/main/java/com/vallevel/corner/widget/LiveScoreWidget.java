/*
 * Shows a live match in a widget. It registers itself as a live score observer and turns state
 * callbacks into flow started and flow ended events. When a live score result is usable, it fills
 * the score, period, penalty, extra time and clock views from a CurrentMatchDto. Score requests
 * and scheduler on or off commands go out as Intents through the inherited manager delegate, with
 * the team, season and competition ids as extras. A registered ILiveScoreListener gets refresh
 * requests when a result has no usable match, and an exit request on a network error. setData must
 * run first to wire the observer and listener, and onDestroy removes the observer.
 */
package com.vallevel.corner.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.custom.view.ChronoMeterTextView;
import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.LiveMatchDto;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.service.manager.ILiveScoreObserver;
import com.vallevel.corner.service.manager.LiveScoreState;
import com.vallevel.corner.service.manager.LiveScoreStateKey;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.TimeUtils;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.kickon.airtel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.fragments.AbstractMatchFragment;

public class LiveScoreWidget extends AbstractMatchWidget implements
        ILiveScoreObserver {
    private final String TAG = "LiveScoreWidget ";

    /**
     * Communicates with {@link LiveScoreWidget}
     * 
     */
    public interface ILiveScoreListener {
        /**
         * Receives a Bundle whose AbstractMatchFragment.ACTION_REQUESTED entry names the action;
         * this widget only sends ACTION_EXIT_APP, after a network error on the live score flow.
         */
        void requestAction(Bundle a_Bundle);

        /**
         * Called when a live score result carries no match data, or a match with an empty id, so
         * the host can ask again.
         */
        void sendRefreshCommand();
    }

    /**
     * Set by setData and null until then; every call on it is guarded by a null check.
     */
    private ILiveScoreListener mLiveScoreListener;

    public LiveScoreWidget(Context context) {
        super(context);
    }

    public LiveScoreWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    public LiveScoreWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passes the ids and team info to the parent setData first, then registers this widget with
     * the inherited manager delegate so it receives onLiveScoreState callbacks; the delegate is
     * dereferenced without a check, so it must be non-null once the parent call returns.
     */
    public void setData(String a_TeamId, String a_SeasonId,
            CornerApplication application,
            ILiveScoreListener a_LiveScoreListener, TeamInfo teamInfo) {
        super.setData(a_TeamId, a_SeasonId, application, teamInfo);
        mIManagerDelegate.registerLiveScoreObserver(this);
        mLiveScoreListener = a_LiveScoreListener;
    }

    /**
     * Unregisters the observer so the delegate stops calling back into a destroyed widget; the
     * null check lets this run even when no delegate was ever set.
     */
    @Override
    public void onDestroy() {
        if (mIManagerDelegate != null) {
            mIManagerDelegate.unRegisterLiveScoreObserver(this);
        }
    }

    @Override
    public void populateUI(MatchDto a_MatchDto) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "LiveScoreWidget  populateUI ");
        }
        // A null match only logs, and a MatchDto that is not a CurrentMatchDto gets only the
        // parent's population, because every score view below is filled only in the
        // CurrentMatchDto case.
        if (a_MatchDto != null) {
            super.populateUI(a_MatchDto);
            // Home team score TextView
            TextView mFavTeamScoreId = (TextView) findViewById(R.id.fav_tm_score_id);
            // Each visible score view has a hidden_ counterpart that receives the same text,
            // colour and typeface, so the two stay in step.
            TextView mFavTeamScoreIdVirtual = (TextView) findViewById(R.id.hidden_fav_tm_score);
            // Away team score Textview
            TextView mOppTeamScore = (TextView) findViewById(R.id.opp_tm_score_id);
            TextView mOppTeamScoreVirtual = (TextView) findViewById(R.id.hidden_opp_tm_score);
            // match period Textview
            TextView matchPeriod = (TextView) findViewById(R.id.match_period_id);
            // home team penalities Textview
            TextView team1Penalty = (TextView) findViewById(R.id.fav_tm_penalty_score_id);
            // away team penalities Textview
            TextView team2Penalty = (TextView) findViewById(R.id.opp_tm_penalty_score_id);
            TextView team1PenaltyVirtual = (TextView) findViewById(R.id.hidden_fav_tm_penalty_score_id);
            TextView team2PenaltyVirtual = (TextView) findViewById(R.id.hidden_opp_tm_penalty_score_id);
            // Extra time Textview
            TextView teamExtraTime = (TextView) findViewById(R.id.extra_time_id);
            // dash between two teams score Textview
            TextView dashTextview = (TextView) findViewById(R.id.dash_id);
            if (a_MatchDto instanceof CurrentMatchDto) {
                CurrentMatchDto currentMatchDto = (CurrentMatchDto) a_MatchDto;
                // Both scores default to 0 and are parsed one at a time, so a bad second value
                // keeps the parsed first: scores "3" and "x" compare as 3 against 0. The parsed
                // numbers only choose bold or thin; the views show the raw strings.
                int team1Score = 0;
                int team2Score = 0;
                try {
                    team1Score = Integer.parseInt(currentMatchDto
                            .getTeam1Score());
                    team2Score = Integer.parseInt(currentMatchDto
                            .getTeam2Score());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (mFavTeamScoreId != null) {
                    mFavTeamScoreId.setText(currentMatchDto.getTeam1Score());
                    setTextColor(mFavTeamScoreId);
                    // The favourite team is bold when leading or level and thin when behind: 2-1
                    // gives bold, 1-1 bold, 0-2 thin.
                    if (team1Score > team2Score || team1Score == team2Score) {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Bold.ttf");
                        mFavTeamScoreId.setTypeface(tf);
                    } else {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Thin.ttf");
                        mFavTeamScoreId.setTypeface(tf);
                    }

                }

                if (mFavTeamScoreIdVirtual != null) {
                    mFavTeamScoreIdVirtual
                            .setText(currentMatchDto.getTeam1Score());
                    setTextColor(mFavTeamScoreIdVirtual);
                    if (team1Score > team2Score || team1Score == team2Score) {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Bold.ttf");
                        mFavTeamScoreIdVirtual.setTypeface(tf);
                    } else {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Thin.ttf");
                        mFavTeamScoreIdVirtual.setTypeface(tf);
                    }
                }
                if (mOppTeamScore != null) {
                    mOppTeamScore.setText(currentMatchDto.getTeam2Score());
                    setTextColor(mOppTeamScore);
                    // Mirror of the favourite team's rule, so a draw leaves both sides bold, while
                    // 2-1 makes this side thin.
                    if (team2Score > team1Score || team1Score == team2Score) {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Bold.ttf");
                        mOppTeamScore.setTypeface(tf);
                    } else {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Thin.ttf");
                        mOppTeamScore.setTypeface(tf);
                    }
                }
                if (mOppTeamScoreVirtual != null) {
                    mOppTeamScoreVirtual.setText(currentMatchDto
                            .getTeam2Score());
                    setTextColor(mOppTeamScoreVirtual);
                    if (team2Score > team1Score || team1Score == team2Score) {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Bold.ttf");
                        mOppTeamScoreVirtual.setTypeface(tf);
                    } else {
                        Typeface tf = Configuration.getFont(mContext,
                                "Roboto-Thin.ttf");
                        mOppTeamScoreVirtual.setTypeface(tf);
                    }
                }
                if (matchPeriod != null) {
                    matchPeriod.setText(currentMatchDto.getMatchPeriod());
                    setTextColor(matchPeriod);
                }
                if (team1Penalty != null) {
                    // A non-empty penalty value is wrapped in brackets, so "4" shows as "(4)"; an
                    // empty or null value clears the view instead of leaving older text in place.
                    if (!TextUtils.isEmpty(currentMatchDto.getTeam1Penalty())) {
                        team1Penalty.setText("("
                                + currentMatchDto.getTeam1Penalty() + ")");
                    } else {
                        team1Penalty.setText("");
                    }
                    setTextColor(team1Penalty);
                }
                if (team1PenaltyVirtual != null) {
                    // The hidden penalty views are always cleared and never receive the penalty
                    // score.
                    team1PenaltyVirtual.setText("");
                    setTextColor(team1PenaltyVirtual);
                }
                if (team2Penalty != null) {
                    if (!TextUtils.isEmpty(currentMatchDto.getTeam2Penalty())) {
                        team2Penalty.setText("("
                                + currentMatchDto.getTeam2Penalty() + ")");
                    } else {
                        team2Penalty.setText("");
                    }
                    setTextColor(team2Penalty);
                }
                if(team2PenaltyVirtual != null){
                    team2PenaltyVirtual.setText("");
                    setTextColor(team2PenaltyVirtual);
                }
                // The dash gets no text here; only its colour is updated along with the other
                // views.
                if (dashTextview != null) {
                    setTextColor(dashTextview);
                }
                if (teamExtraTime != null) {
                    // Extra time shows with a leading plus, so "3" becomes "+3", and the view is
                    // cleared when the value is empty.
                    if (!TextUtils.isEmpty(currentMatchDto.getMatchExtraTime())) {
                        teamExtraTime.setText("+"
                                + currentMatchDto.getMatchExtraTime());
                    } else {
                        teamExtraTime.setText("");
                    }
                    setTextColor(teamExtraTime);
                }

                // Passing false sends calculateTime into its plain text branch, which shows the
                // match time string as it is without starting the chronometers.
                calculateTime(currentMatchDto.getMatchStartTime(),
                        currentMatchDto.getMatchTime(),
                        currentMatchDto.getMatchExtraTime(), false);
            }
        } else {
            if (Configuration.DEBUG) {
                Log.d(Configuration.TAG_APP,
                        "LiveScoreWidget  populateUI MatchDto is null");
            }
        }
    }

    /**
     * Either starts both chronometers from the elapsed match minutes or, when the timer flag is
     * false or the start time is empty, writes matchTime as plain text. Any exception, such as a
     * non-numeric matchTime or a parse failure, is caught and logged only in debug builds.
     */
    private void calculateTime(String startTime, String matchTime,
            String extraTime, boolean a_activateTimer) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP,
                    "LiveScoreWidget calculateTime " + startTime + " , "
                            + matchTime + " , " + extraTime + " , "
                            + a_activateTimer);
        }
        try {
            // match timer Textview
            ChronoMeterTextView matchTimeTextview = (ChronoMeterTextView) findViewById(R.id.match_time_id);
            ChronoMeterTextView mTimeVirtual = (ChronoMeterTextView) findViewById(R.id.hidden_time_id);
            // Colour is applied to both clock views before either branch, so it is set even when
            // an exception later leaves the time text unchanged.
            if (matchTimeTextview != null) {
                setTextColor(matchTimeTextview);
            }
            if (mTimeVirtual != null) {
                setTextColor(mTimeVirtual);
            }
            // The start time only gates this branch; the elapsed time is derived from matchTime
            // alone.
            if (!TextUtils.isEmpty(startTime) && a_activateTimer) {

                // The pattern quotes T and Z, so they are literal characters, and the times are
                // read in the format's default time zone rather than as UTC.
                final SimpleDateFormat format = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                // Current Time in GMT
                final Date currentDate = TimeUtils.getCurrentDateInGMT();

                // Converts minutes to milliseconds: a matchTime of "35" gives 35 * 60 * 1000 =
                // 2,100,000 ms, and the start date is set that far before the current GMT time.
                long matchTimeInMilliseconds = Integer.parseInt(matchTime) * 60 * 1000;
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(currentDate.getTime()
                        - matchTimeInMilliseconds));
                // Round-trips the calendar time through the same pattern, which keeps millisecond
                // precision, so for "35" timeElapsed comes out at about 2,100,000 ms.
                final Date startDate = format.parse(format.format(calendar
                        .getTime()));

                long currentTime = currentDate.getTime();
                long timeElapsed = currentTime - startDate.getTime();
                if (Configuration.DEBUG) {
                    Log.d(Configuration.TAG_APP,
                            "LiveScoreWidget Start date = " + startDate);
                }
                if (Configuration.DEBUG) {
                    Log.d(Configuration.TAG_APP,
                            "LiveScoreWidget Current date = " + currentDate);
                }
                if (Configuration.DEBUG) {
                    Log.d(Configuration.TAG_APP,
                            "LiveScoreWidget Time Elapsed = " + timeElapsed);
                }
                if (matchTimeTextview != null) {
                    // SystemClock.elapsedRealtime counts from boot and ignores wall clock changes;
                    // the base is placed timeElapsed before it, for example 2,100,000 ms for
                    // minute 35, and both views get the same base before they start.
                    matchTimeTextview.setBase(SystemClock.elapsedRealtime()
                            - timeElapsed);
                    matchTimeTextview.start();
                }
                if (mTimeVirtual != null) {
                    mTimeVirtual.setBase(SystemClock.elapsedRealtime()
                            - timeElapsed);
                    mTimeVirtual.start();
                }

            } else {
                if (matchTimeTextview != null) {
                    matchTimeTextview.setText(matchTime);
                }
                if (mTimeVirtual != null) {
                    mTimeVirtual.setText(matchTime);
                }

            }
        } catch (Exception e) {
            if (Configuration.DEBUG) {
                Log.d(Configuration.TAG_APP,
                        "LiveScoreWidget calculateTime ", e);
            }
        }

    }

    // Get current match details
    public MatchDto getMatchDetails() {
        // Returns the inherited _MatchDto field as it stands; nothing in this class assigns it.
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "LiveScoreWidget getMatchDetails  ");
        }
        return _MatchDto;
    }

    /************* LiveScore observer methods *****************/

    public void onOperationStarted(int a_FlowId) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP,
                    "LiveScoreWidget onOperationStarted FlowID - " + a_FlowId);
        }
    }

    public void onOperationEnded(int a_flowId, RequestResult result) {
        // Only the live score flow is handled; results for other flow ids are only logged.
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP,
                    "LiveScoreWidget onOperationEnded FlowID - " + a_flowId);
        }
        // Flow 9: live score request
        if (a_flowId == IFlowController.FLOW_GET_LIVE_SCORE) {
            // A result is usable only when it exists, has a response, is not marked failed and
            // carries a LiveMatchDto; anything else goes to the error branch.
            if (result != null && result.getRequestResponse() != null
                    && !result.isRequestFailed()
                    && (result.getRequestResponse() instanceof LiveMatchDto)) {
                LiveMatchDto liveMatchDto = (LiveMatchDto) result
                        .getRequestResponse();
                if (liveMatchDto != null) {
                    CurrentMatchDto currentMatchDto = liveMatchDto
                            .getMatchData();
                    if (currentMatchDto != null) {
                        // A match without an id, or no match data at all, counts as no live match,
                        // so the host is asked to refresh instead of the match being drawn.
                        if(!TextUtils.isEmpty(currentMatchDto.getMatchId())){
                            populateUI(currentMatchDto);
                        }else{
                           sendRefreshCommand();
                        }
                    } else {
                        sendRefreshCommand();
                    }
                }
            } else {
                // Starts from the generic error text and, when a result exists, replaces it with
                // the message VolleyErrorHelper derives from that result's error.
                CharSequence errorMessage = mContext
                        .getText(R.string.error_generic);
                if (result != null) {
                    errorMessage = VolleyErrorHelper.getMessage(
                            result.getError(), mContext);
                }
                // Only a message equal to the network error string, ignoring case, has an effect:
                // the host is asked to exit and the scheduler is switched off. Any other error
                // leaves the widget unchanged.
                if (errorMessage.toString().equalsIgnoreCase(
                        mContext.getString(R.string.network_error))) {
                    if (mLiveScoreListener != null) {
                        Bundle a_Bundle = new Bundle();
                        a_Bundle.putInt(AbstractMatchFragment.ACTION_REQUESTED, AbstractMatchFragment.ACTION_EXIT_APP);
                        mLiveScoreListener.requestAction(a_Bundle);
                    }
                    enableSchedular(false);
                }
            }
        }
    }

    /**
     * Forwards to the listener when one is set; without a listener the refresh request is dropped.
     */
    private void sendRefreshCommand() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP,
                    "LiveScoreWidget sendRefreshCommand ");
        }
        if (mLiveScoreListener != null) {
            mLiveScoreListener.sendRefreshCommand();
        }
    }

    /**
     * Builds the scheduler command Intent with the current team, season and competition ids and
     * hands it to the delegate; with no delegate nothing is sent.
     */
    public void enableSchedular(boolean a_enable) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP,
                    "LiveScoreWidget enableSchedular - " + a_enable);
        }
        Intent intent = new Intent();
        intent.putExtra("com.vallevel.service.command",
                "enable_schedular_command");
        intent.putExtra("enable_schedular", a_enable);
        intent.putExtra("fav_team_id", mTeamId);
        intent.putExtra("season_id", mSeasonId);
        intent.putExtra("competition_id", mCompetitionId);
        if (mIManagerDelegate != null) {
            mIManagerDelegate.sendCommand(3001, intent);
        }
    }

    /**
     * Requests a score without turning the scheduler on.
     */
    public void getLiveScore() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, "LiveScoreWidget getLiveScore  ");
        }
        getLiveScore(false);
    }

    /**
     * Uses the same extras as enableSchedular but the get live score command, so a single Intent
     * both asks for a score and carries the wanted scheduler state.
     */
    public void getLiveScore(boolean a_enableSchedular) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP,
                    "LiveScoreWidget getLiveScore - " + a_enableSchedular);
        }
        Intent intent = new Intent();
        intent.putExtra("com.vallevel.service.command",
                "get_live_score_command");
        intent.putExtra("enable_schedular", a_enableSchedular);
        intent.putExtra("fav_team_id", mTeamId);
        intent.putExtra("season_id", mSeasonId);
        intent.putExtra("competition_id", mCompetitionId);
        if (mIManagerDelegate != null) {
            mIManagerDelegate.sendCommand(3001, intent);
        }
    }

    /**
     * Unpacks the parameter map and forwards it to the matching handler; any state other than
     * started or ended is ignored.
     */
    @Override
    public void onLiveScoreState(LiveScoreState a_LiveScoreState,
            Map<LiveScoreStateKey, Object> a_Parameters) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP,
                    "LiveScoreWidget onLiveScoreState - " + a_LiveScoreState);
        }
        switch (a_LiveScoreState) {
        case OPERATION_STARTED: {
            // The started case needs both the map and a FLOW_ID entry, and is skipped otherwise.
            if (a_Parameters != null
                    && a_Parameters.containsKey(LiveScoreStateKey.FLOW_ID)) {
                int a_flowID = (Integer) a_Parameters
                        .get(LiveScoreStateKey.FLOW_ID);
                onOperationStarted(a_flowID);
            }
            break;
        }
        case OPERATION_ENDED: {
            if (a_Parameters != null) {
                // Only the map is checked here, so FLOW_ID must be present because the Integer is
                // unboxed to int. RESULT may be absent and then arrives as null, which
                // onOperationEnded treats as an error.
                int a_flowID = (Integer) a_Parameters
                        .get(LiveScoreStateKey.FLOW_ID);
                RequestResult result = (RequestResult) a_Parameters
                        .get(LiveScoreStateKey.RESULT);
                onOperationEnded(a_flowID, result);
            }
            break;
        }
        default:
            break;
        }
    }
}
