package com.vallevel.corner.service.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.IScheduleController;
import com.vallevel.corner.controller.MatchScoreController;
import com.vallevel.corner.controller.ScheduleController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.LiveMatchDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.service.BAbstractServiceComponent;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches the live match score and, when enabled, repeats the last request on a schedule. Results
 * are reported to ILiveScoreObserver instances.
 */
public class LiveScoreManager extends BAbstractServiceComponent implements BAbstractFragment.IFlowUI, ScheduleController.ScheduleReceiver
{
    /**
     * Logging section
     */
    private static final String TAG = "LiveScoreManager - ";

    //Commands
    public static final String GET_LIVE_SCORE_COMMAND = "get_live_score_command";
    public static final String ENABLE_SCHEDULAR_COMMAND = "enable_schedular_command";

    /**
     * Scheduler delay time fot the Schedular
     */
    private static final long SCHEDULE_DELAY_MILLIS = 1000*30;

    /**
     * The application context
     */
    private Context mContext;

    /**
     * The match score request controller
     */
    private MatchScoreController matchScoreController;

    /**
     * The live score observer list
     */
    private LiveScoreObserverList mLiveScoreObserverList;

    /**
     * Schedular variable
     */
    private IScheduleController _schedular;


    private String mSeasonId;

    private String mTeamId;

    private String mCompetitionId;

    /**
     * Home Team
     */
    private UserTeam userTeam;

    /**
     * To perform the operation on creation
     */
    @Override
    public void onCreate(Context a_Context)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "onCreate  ");

        //Init
        mContext = a_Context;
        matchScoreController = new MatchScoreController();
        // Passing this makes the controller report through onOperationStarted and onOperationEnded
        // below.
        matchScoreController.onCreate(mContext, this);
        _schedular = new ScheduleController();
        _schedular.setScheduleDelayInMillis(SCHEDULE_DELAY_MILLIS);
        mLiveScoreObserverList = new LiveScoreObserverList();
        // Captured once here and read by the three-argument getLiveScore for fallback ids.
        userTeam = CornerApplication.getUserTeam();
    }


    /**
     * To handle a new command
     */
    @Override
    public void onNewCommand(Intent a_Intent)
    {
        String cmd = a_Intent.getStringExtra("com.vallevel.service.command");
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "onNewCommand " + cmd);

        //Check input
        if(TextUtils.isEmpty(cmd))
            Log.e(Configuration.TAG_APP, TAG + "onNewCommand Null command.");
        else if(cmd.equals(GET_LIVE_SCORE_COMMAND))
        {
            Bundle bundle = a_Intent.getExtras();
            String a_TeamId = null;
            String a_SeasonId = null;
            String a_CompetitionId = null;

            boolean enable = bundle.getBoolean("enable_schedular", false);
            if(bundle != null) {
                a_TeamId = bundle.getString("fav_team_id");
                a_SeasonId = bundle.getString("season_id");
                a_CompetitionId = bundle.getString("competition_id");
            }
            // Always fetches once right away; the scheduler is then turned on or off according to
            // the flag.
            getLiveScore(a_TeamId, a_SeasonId, a_CompetitionId, enable);
        }

        else if(cmd.equals(ENABLE_SCHEDULAR_COMMAND))
        {
            Bundle bundle = a_Intent.getExtras();
            if(bundle != null)
            {
                boolean enable = bundle.getBoolean("enable_schedular", false);
                String a_TeamId = bundle.getString("fav_team_id");
                String a_SeasonId = bundle.getString("season_id");
                String a_CompetitionId = bundle.getString("competition_id");

                // Enabling requires all three ids, because onSchedule repeats the request with the
                // stored fields. Disabling needs no ids and leaves the stored ones unchanged.
                if(enable)
                {
                    if (!TextUtils.isEmpty(a_TeamId) && !TextUtils.isEmpty(a_SeasonId) && !TextUtils.isEmpty(a_CompetitionId))
                    {
                        mTeamId = a_TeamId;
                        mSeasonId = a_SeasonId;
                        mCompetitionId = a_CompetitionId;
                        enableSchedular(enable);
                    }
                    else
                    {
                        if(Configuration.DEBUG)
                            Log.e(Configuration.TAG_APP, TAG + "onNewCommand  require Parameter not found ");
                    }
                }
                else
                    enableSchedular(enable);
            }
        }
    }

    /**
     * This method will request for live score
     *
     * @param a_TeamId The team id
     * @param a_SeasonId The Season id
     */
    private void getLiveScore(String a_TeamId, String a_SeasonId, String a_CompetitionId, boolean a_enableSchedular)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "getLiveScore  "+a_TeamId+" :: "+a_SeasonId+" :: "+a_CompetitionId+" :: "+a_enableSchedular);
        // Same fallback as the three-argument getLiveScore, so the check below sees the ids used.
        if(TextUtils.isEmpty(a_TeamId) && TextUtils.isEmpty(a_SeasonId))
        {
            TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
            a_TeamId = teamInfo.getTeamId();
            a_SeasonId = teamInfo.getSeasondId();
        }
        getLiveScore(a_TeamId, a_SeasonId, a_CompetitionId);

        if(a_enableSchedular)
        {
            // Only team and season are checked here, not competition. The ids were already stored
            // by the call above unless all three were empty.
            if(!TextUtils.isEmpty(a_TeamId) && !TextUtils.isEmpty(a_SeasonId))
                enableSchedular(a_enableSchedular);
            else
            {
                if(Configuration.DEBUG)
                    Log.e(Configuration.TAG_APP, TAG + "onNewCommand  require Parameter not found ");
            }
        }
        else
            enableSchedular(a_enableSchedular);
    }

    /**
     * This method will request for live score
     *
     * @param a_TeamId The team id
     * @param a_SeasonId The Season id
     */
    private void getLiveScore(String a_TeamId, String a_SeasonId, String a_CompetitionId)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "getLiveScore  "+a_TeamId+" :: "+a_SeasonId+" :: "+a_CompetitionId);
        // Read before the checks, so a fallback is available when the caller gives no team or
        // season.
        TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());

        // The fallback applies only when both team and season are empty. If just one is given, the
        // other stays empty.
        if(TextUtils.isEmpty(a_TeamId) && TextUtils.isEmpty(a_SeasonId))
        {
            a_TeamId = teamInfo.getTeamId();
            a_SeasonId = teamInfo.getSeasondId();
        }

        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "getLiveScore  "+a_TeamId+" :: "+a_SeasonId);

        // The request is skipped only when all three ids are empty; the scheduler is then stopped
        // so it does not keep retrying.
        if(TextUtils.isEmpty(a_TeamId) && TextUtils.isEmpty(a_SeasonId) && TextUtils.isEmpty(a_CompetitionId))
        {
            if(Configuration.DEBUG)
                Log.e(Configuration.TAG_APP, TAG + "getLiveScore  require Parameter not found ");

            if(_schedular.isSchedularRunning())
                enableSchedular(false);
        }

        else
        {
            // Stored so that each onSchedule tick repeats this same request.
            mTeamId = a_TeamId;
            mSeasonId = a_SeasonId;
            mCompetitionId = a_CompetitionId;

            if (matchScoreController != null) {
                Bundle a_InputParams = new Bundle();
                a_InputParams.putString("season_id", mSeasonId);
                a_InputParams.putString("fav_team_id", mTeamId);
                a_InputParams.putString("competition_id", mCompetitionId);
                // Live match flow
                matchScoreController.requestFlow(IFlowController.FLOW_GET_LIVE_SCORE, a_InputParams);
            }
        }
    }

    /**
     * This method will register the observer for LiveScore
     * @param a_LiveScoreObserver
     */
    public void registerLiveScoreObserver(ILiveScoreObserver a_LiveScoreObserver)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "registerLiveScoreObserver  ");
        mLiveScoreObserverList.add(a_LiveScoreObserver);
    }

    /**
     * This method will unresgister the observer for LiveScore
     * @param a_LiveScoreObserver
     */
    public void unRegisterLiveScoreObserver(ILiveScoreObserver a_LiveScoreObserver)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "unRegisterLiveScoreObserver  ");
        mLiveScoreObserverList.remove(a_LiveScoreObserver);

        // Polling stops once the last observer has left.
        if(mLiveScoreObserverList.isEmpty())
            enableSchedular(false);
    }

    /**
     * This method will enable /disable the schedular
     * @param a_enable true if the schedular should be enabled
     */
    public synchronized void enableSchedular(boolean a_enable)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "enableSchedular   - " + a_enable);
        if(a_enable)
        {
            if(_schedular != null)
            {
                // Registering this receiver is what routes each tick to onSchedule.
                _schedular.registerScheduleReceiver(this);
                _schedular.resetSchedule(true);
            }
        }

        else
        {
            if(_schedular != null)
                _schedular.unregisterScheduleReceiver(this);
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.vallevel.corner.fragments.BAbstractFragment.IFlowUI#onOperationStarted(int)
     */
    @Override
    public void onOperationStarted(int a_flowId)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "onOperationStarted  - "+a_flowId);
        Map<LiveScoreStateKey, Object> hashMap = new HashMap<LiveScoreStateKey, Object>();
        hashMap.put(LiveScoreStateKey.FLOW_ID, a_flowId);
        notifyObserver(LiveScoreState.OPERATION_STARTED, hashMap);
    }

    /**
     * (non-Javadoc)
     *
     * @see com.vallevel.corner.fragments.BAbstractFragment.IFlowUI#onOperationEnded(int, RequestResult)
     */
    @Override
    public void onOperationEnded(int a_flowId, RequestResult result)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "onOperationEnded  - "+a_flowId);

        // Only a successful LiveMatchDto with match data updates the shared UserTeam. Any other
        // result leaves the current match unchanged.
        if(result != null && result.getRequestResponse() != null && !result.isRequestFailed()) {
            if(result.getRequestResponse() instanceof LiveMatchDto) {
                LiveMatchDto liveMatchDto = (LiveMatchDto)result.getRequestResponse();
                if(liveMatchDto != null) {
                    CurrentMatchDto currentMatchDto = liveMatchDto.getMatchData();
                    if(currentMatchDto != null) {
                        UserTeam userTeam = CornerApplication.getUserTeam();
                        // This is stored before observers are notified, so they see the new match
                        // when they handle OPERATION_ENDED.
                        userTeam.getMatchDetails().setCurrentMatchDto(currentMatchDto);
                    }
                }
            }
        }
        // Observers are notified even on failure, and the RESULT entry may be null.
        Map<LiveScoreStateKey, Object> hashMap = new HashMap<LiveScoreStateKey, Object>();
        hashMap.put(LiveScoreStateKey.FLOW_ID, a_flowId);
        hashMap.put(LiveScoreStateKey.RESULT, result);
        notifyObserver(LiveScoreState.OPERATION_ENDED, hashMap);
    }

    /**
     * This method will notify the observer of new states
     *
     * @param a_oLiveScoreState The state of the request
     * @param a_Parameters The parameter that are to be observed for.
     */
    private void notifyObserver(LiveScoreState a_oLiveScoreState, Map<LiveScoreStateKey, Object> a_Parameters)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " notifyObserver ");

        if(mLiveScoreObserverList != null)
        {
            mLiveScoreObserverList.notifyObservers(a_oLiveScoreState, a_Parameters);
        }
    }

    /**
     * (non-Javadoc)
     *
     * @see com.vallevel.corner.fragments.BAbstractFragment.IFlowUI#onRefresh()
     */
    @Override
    public void onRefresh()
    {
        //Do nothing
    }


    /**
     * (non-Javadoc)
     *
     * @see com.vallevel.corner.controller.ScheduleController.ScheduleReceiver#onSchedule(java.lang.Object)
     */
    @Override
    public void onSchedule(Object a_Extras)
    {
        if(Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + "onSchedule  "+mTeamId+" :: "+mSeasonId+" :: "+mCompetitionId);
        // Reuses the ids stored by the last request or enable command.
        getLiveScore(mTeamId, mSeasonId, mCompetitionId);
    }
}
