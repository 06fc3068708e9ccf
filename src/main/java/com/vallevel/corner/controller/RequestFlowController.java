/*
 * Routes operations that a fragment asks for by flow id and a Bundle of parameters to network
 * requests, and reports their outcome back through the fragment's IFlowUI. requestFlow unpacks the
 * Bundle for each flow and calls one helper. Most helpers cancel pending requests under a numeric
 * id, signal onOperationStarted, build a typed request with a completion callback and execute it;
 * where a flow needs ids, an empty one ends the operation at once without a request. onCreate must
 * run first, since it sets the context, the UI callback and the selected team's TeamInfo that
 * getRanking and getTwitterAccount read. onDestroy nulls the UI callback so that late results are
 * dropped.
 */
package com.vallevel.corner.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.model.BAppDto;
import com.vallevel.corner.model.BuyCreditsDto;
import com.vallevel.corner.model.CompetitionDto;
import com.vallevel.corner.model.ContestOptionsDto;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.CreditOptionsDto;
import com.vallevel.corner.model.EnableNotificationDto;
import com.vallevel.corner.model.MatchLineupDto;
import com.vallevel.corner.model.MatchRankDto;
import com.vallevel.corner.model.MultipleLeagueTableDto;
import com.vallevel.corner.model.NewsDto;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.corner.model.PwQuestionnaireAnswersDto;
import com.vallevel.corner.model.PwResponseDto;
import com.vallevel.corner.model.RankDTO;
import com.vallevel.corner.model.RegistrationDto;
import com.vallevel.corner.model.TeamDataDto;
import com.vallevel.corner.model.TeamLineupDto;
import com.vallevel.corner.model.TeamStatsDto;
import com.vallevel.corner.model.TeamUpcomingMatchesDto;
import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.parsers.CornerJsonParser;
import com.vallevel.corner.parsers.RequestObserver;
import com.vallevel.corner.request.helper.AsyncTwitterTimeLineFeeds;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.tool.BuyCreditsRequest;
import com.vallevel.corner.request.tool.GetCompetitionRequest;
import com.vallevel.corner.request.tool.GetContestOptionsRequest;
import com.vallevel.corner.request.tool.GetCreditsOptionsRequest;
import com.vallevel.corner.request.tool.GetLeagueNewsRequest;
import com.vallevel.corner.request.tool.GetMatchLineupRequest;
import com.vallevel.corner.request.tool.GetMultipleLeaguePointRequest;
import com.vallevel.corner.request.tool.GetPwQuestionnaireRequest;
import com.vallevel.corner.request.tool.GetRankingRequest;
import com.vallevel.corner.request.tool.GetServerNewsRequest;
import com.vallevel.corner.request.tool.GetTeamFixturesRequest;
import com.vallevel.corner.request.tool.GetTeamLineupRequest;
import com.vallevel.corner.request.tool.GetTeamStatsRequest;
import com.vallevel.corner.request.tool.GetUserStatsRequest;
import com.vallevel.corner.request.tool.RegisterUserRequest;
import com.vallevel.corner.request.tool.SaveQuestionnaireRequest;
import com.vallevel.corner.request.tool.SetFavoriteTeamRequest;
import com.vallevel.corner.request.tool.SetNotificationStatusRequest;
import com.vallevel.corner.request.tool.ValidateOtpRequest;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Preference_Manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import twitter4j.MediaEntity;
import twitter4j.Paging;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Implements IFlowController as a stateless dispatcher apart from the context, the UI callback,
 * the selected team's info and the one Twitter task it keeps between calls.
 */
public class RequestFlowController implements IFlowController {

    /**
     * Prefix prepended to every debug log line so that this controller's entries can be filtered
     * under the shared app tag.
     */
    private static final String TAG = "RequestFlowController - ";
    /**
     * Set in onCreate and used for preferences, stored-user lookups and the Twitter task; calls
     * made before onCreate would find it null.
     */
    protected Context mContext;
    /**
     * Receives onOperationStarted and onOperationEnded for every flow; null after onDestroy, and
     * each callback checks it so that late results are dropped.
     */
    protected BAbstractFragment.IFlowUI mFlowUI;
    /**
     * When true, getTwitterFeeds, getNewsFeed and getRanking replace caller input with fixed
     * values; the per-call debug flags of the other helpers are separate from this field.
     */
    protected boolean debugResponse = false;
    /**
     * Holds at most one running timeline task, so a new Twitter request can cancel the previous
     * one and onDestroy can stop it.
     */
    private AsyncTwitterTimeLineFeeds asyncTwitterTimeLineFeeds;
    /**
     * Captured once in onCreate for the team selected at that moment; getRanking writes rank data
     * into it and getTwitterAccount reads its handles.
     */
    protected TeamInfo teamInfo;


    /**
     * Stores the context and UI callback used by every later call and resolves TeamInfo from the
     * currently selected team id. The lookup happens only here, so a team selected after onCreate
     * is not seen until a new controller is created.
     */
    @Override
    public void onCreate(Context a_Context, BAbstractFragment.IFlowUI a_FlowUI) {
        this.mContext = a_Context;
        this.mFlowUI = a_FlowUI;
        UserTeam userTeam = CornerApplication.getUserTeam();
        teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());

    }

    /**
     * Each case reads its own Bundle keys, leaving values null, false or 0 when the Bundle is null
     * or a key is absent, then calls one helper. Helpers that take a debug flag always receive
     * false from here. Variables declared in one case share the switch block's scope with all
     * other cases, which is why later cases use distinct names such as name1.
     */
    @Override
    public void requestFlow(int a_flowID, Bundle a_InputParams) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "requestFlow - " + a_flowID);
        }

        switch (a_flowID) {
            // The screen name may be null here; getTwitterFeeds then ends the operation without a
            // request instead of calling Twitter.
            case IFlowController.FLOW_GET_TWITTER_FEEDS:
                String screenName = null;
                Paging paging = null;
                if (a_InputParams != null) {
                    screenName = a_InputParams.getString("screen_name");
                    // Paging must have been stored as a Serializable under "twitter_paging"; when
                    // the key is absent, getTwitterFeeds builds a 10-item default.
                    if (a_InputParams.containsKey("twitter_paging")) {
                        paging = (Paging) a_InputParams.getSerializable("twitter_paging");
                    }
                }
                getTwitterFeeds(a_flowID, screenName, paging);
            break;

            case IFlowController.FLOW_GET_NEWS_FEEDS:
                String favTeamId = null;
                int pageNumber = 0;
                if (a_InputParams != null) {
                    favTeamId = a_InputParams.getString("fav_team_id");
                    // getInt with default 0 means a Bundle without "page_number" asks for page 0.
                    pageNumber = a_InputParams.getInt("page_number",0);
                }
                getNewsFeed(a_flowID, favTeamId, pageNumber);
            break;

            case IFlowController.FLOW_GET_RANK_FEEDS:
                String rankingFavTeamId = null;
                String seasonId = null;
                String comptetionId = null;
                if (a_InputParams != null) {
                    // The ranking flow reads the same "fav_team_id" key as the news flow, so one
                    // Bundle can serve both screens.
                    rankingFavTeamId = a_InputParams.getString("fav_team_id");
                    seasonId = a_InputParams.getString("season_id");
                    comptetionId = a_InputParams.getString("competition_id");
                }
                getRanking(a_flowID, rankingFavTeamId, seasonId, comptetionId);
            break;

            case IFlowController.FLOW_SET_NOTIFICATION:
                boolean setNotification = false;
                if (a_InputParams != null) {
                    // A missing key reads as false, so a Bundle without "set_notification" asks to
                    // switch notifications off.
                    setNotification = a_InputParams.getBoolean("set_notification");
                }
                setNotification(a_flowID, setNotification);
            break;

            case IFlowController.FLOW_SET_LEAGUE:
                String setLeagueCompetitionId = null;
                String setLeagueSeasonId = null;
                if (a_InputParams != null) {
                    setLeagueCompetitionId = a_InputParams.getString("competition_id");
                    setLeagueSeasonId = a_InputParams.getString("season_id");
                }
                // Key names for competition and season match those used by FLOW_GET_COMPETITION
                // below, so the same Bundle works for both flows.
                setLeague(a_flowID, setLeagueCompetitionId, setLeagueSeasonId);
            break;

            case IFlowController.FLOW_SET_TEAM:
                String setTeamFavTeamId = null;
                String setTeamSeasonId = null;
                if (a_InputParams != null) {
                    setTeamFavTeamId = a_InputParams.getString("fav_team_id");
                    setTeamSeasonId = a_InputParams.getString("season_id");
                }
                setTeam(a_flowID, setTeamFavTeamId, setTeamSeasonId);
            break;


            case IFlowController.FLOW_GET_COMPETITION:
                String competitionCompetitionID = null;
                String competitionSeasonId = null;
                if (a_InputParams != null) {
                    competitionCompetitionID = a_InputParams.getString("competition_id");
                    competitionSeasonId = a_InputParams.getString("season_id");
                }
                getCompetition(a_flowID, competitionCompetitionID, competitionSeasonId);
                break;


            case IFlowController.FLOW_SET_FAVORITES:
                String favFavTeamId = null;
                String favSeasonId = null;
                String favCompetitionCompetitionID = null;
                if (a_InputParams != null) {
                    favFavTeamId = a_InputParams.getString("fav_team_id");
                    favSeasonId = a_InputParams.getString("season_id");
                    favCompetitionCompetitionID = a_InputParams.getString("competition_id");
                }
                // All three ids are required by setFavourites; if any is missing, the UI gets a
                // null result after the start signal.
                setFavourites(a_flowID, favFavTeamId, favSeasonId, favCompetitionCompetitionID);
                break;


            case IFlowController.FLOW_GET_TEAM_FIXTURES:
                String fixturesTeamId = null;
                if (a_InputParams != null) {
                    fixturesTeamId = a_InputParams.getString("fav_team_id");
                }
                // Passing false keeps getTeamFixtures from replacing the team id with its fixed
                // debug value; the lineup, stats, match and league-points cases below do the same.
                getTeamFixtures(false, a_flowID, fixturesTeamId);
                break;


            case IFlowController.FLOW_GET_TEAM_LINEUP:
                String lineupTeamId = null,lineupCompId = null;
                if (a_InputParams != null) {
                    lineupTeamId = a_InputParams.getString("fav_team_id");
                    lineupCompId = a_InputParams.getString("competition_id");
                }
                // Both the team and the competition id must be non-empty, or getTeamLineup ends
                // the operation with a null result.
                getTeamLineup(false, a_flowID, lineupTeamId, lineupCompId);
                break;


            case IFlowController.FLOW_GET_MATCH_LINEUP:
                String matchId = null;
                if (a_InputParams != null) {
                    matchId = a_InputParams.getString("match_id");
                }
                // The match id is the only input; an empty one ends the flow with a null result.
                getMatchLineup(false, a_flowID, matchId);
                break;


            case IFlowController.FLOW_GET_TEAM_STATS:
                String statsTeamId = null,statsCompId = null;
                if (a_InputParams != null) {
                    statsTeamId = a_InputParams.getString("fav_team_id");
                    statsCompId = a_InputParams.getString("competition_id");
                }
                getTeamStats(false, a_flowID, statsTeamId,statsCompId);
                break;


            case IFlowController.FLOW_GET_MULTIPLE_LEAGUE_POINTS:
                String leagueTeamId = null;
                if (a_InputParams != null) {
                    leagueTeamId = a_InputParams.getString("fav_team_id");
                }
                getMultipleLeaguePoints(false, a_flowID, leagueTeamId);
                break;


            case IFlowController.FLOW_GET_LEAGUE_NEWS:
                String compId = null;
                int pageNo = 0;
                if (a_InputParams != null) {
                    compId = a_InputParams.getString("competition_id");
                    // No explicit default is given here, but Bundle.getInt still returns 0 for a
                    // missing key, matching the news-feed case.
                    pageNo = a_InputParams.getInt("page_number");
                }
                getLeagueNews(a_flowID, compId,pageNo);
                break;


            case IFlowController.FLOW_GET_PW_QUESTIONNAIRE:
                String questionnaireMatchId = null;
                if (a_InputParams != null) {
                    questionnaireMatchId = a_InputParams.getString("match_id");
                }
                // The questionnaire needs a match id; the user id is looked up inside the helper
                // from stored user data.
                getPwQuestionnaire(a_flowID, questionnaireMatchId, false);
            break;


            case IFlowController.FLOW_GET_USER_STATS:
                // Takes no Bundle values; the user id comes from stored user data, and an empty
                // string is sent when none is saved.
                getUserStats(a_flowID, false);
            break;


            case IFlowController.FLOW_SEND_QUESTIONNAIRE_PREDICTIONS:
                String predictionsMatchId = null,predictions = null;
                if (a_InputParams != null) {
                    predictionsMatchId = a_InputParams.getString("match_id");
                    predictions = a_InputParams.getString("predictions");
                }
                // Predictions are passed through as a single string, unparsed; the helper only
                // checks that it and the match id are non-empty.
                sendPredictions(a_flowID, predictionsMatchId, predictions, false);
            break;


            case IFlowController.FLOW_GET_CREDITS_OPTIONS_TO_BUY:
                getCreditsOptionsToBuy(a_flowID, false);
            break;


            case IFlowController.FLOW_BUY_CREDITS:
                String creditsOptionId = null;
                if (a_InputParams != null) {
                    creditsOptionId = a_InputParams.getString("creditsOptionId");
                }
                // The option id is read under the key "creditsOptionId", which uses a different
                // naming style from the other snake_case keys.
                buyCredits(a_flowID, creditsOptionId, false);
            break;


            case IFlowController.FLOW_GET_CONTEST_OPTIONS:
                getContestOptions(a_flowID, false);
            break;


            case IFlowController.FLOW_REGISTER_USER:
                // Only msisdn and name are checked later; avatarId may be null and is forwarded as
                // it is.
                String msisdn = null,name = null,avatarId = null;
                if (a_InputParams != null) {
                    msisdn = a_InputParams.getString("msisdn");
                    name = a_InputParams.getString("name");
                    avatarId = a_InputParams.getString("avatarId");
                }
                registerPwUser(a_flowID, msisdn, name, avatarId, false);
            break;


            case IFlowController.FLOW_VALIDATE_OTP:
                // name1 and avatarId1 exist because name and avatarId are already declared in the
                // switch block shared by all cases.
                String otp = null,name1 = null,avatarId1 = null;
                if (a_InputParams != null) {
                    otp = a_InputParams.getString("otp");
                    name1 = a_InputParams.getString("name");
                    avatarId1 = a_InputParams.getString("avatarId");
                }
                validateOtp(a_flowID, otp, name1, avatarId1, false);
            break;

            // A flow id with no case is ignored: the UI receives neither a start nor an end
            // callback.
            default:
                break;

        }

    }

    /**
     * Always returns null; results are not kept for later polling here and reach the UI only
     * through onOperationEnded.
     */
    @Override
    public RequestResult getResponseObject(int a_FlowId) {
        return null;
    }

    /**
     * Cancels only the Twitter task. Requests started through FootballRequestTask or
     * CornerJsonParser keep running; when they finish, their callbacks find mFlowUI null and skip
     * the UI, though setNotification's callback still writes its preference.
     */
    @Override
    public void onDestroy() {
        if (asyncTwitterTimeLineFeeds != null) {
            asyncTwitterTimeLineFeeds.cancel(true);
            // Clearing the field drops the reference to the cancelled task so that a later
            // getTwitterTimeLine call starts without one to cancel.
            asyncTwitterTimeLineFeeds = null;
        }

        // Every callback checks mFlowUI before using it, so nulling it here stops results from
        // reaching a destroyed fragment.
        this.mFlowUI = null;
    }

    /**
     * Resolves the screen name and paging, then hands off to getTwitterTimeLine. With an empty
     * screen name no request is made: onOperationEnded receives a new RequestResult built with 34,
     * the id the timeline task also uses, and no onOperationStarted precedes it. That branch calls
     * mFlowUI without a null check, so it must run only while the controller is live.
     */
    public void getTwitterFeeds(final int a_FLowID, String screenName, Paging paging) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getTwitterFeeds - " + screenName);
        }
        // With debugResponse set, the caller's screen name is replaced by a fixed one, so the feed
        // loads even when no name was supplied.
        if (debugResponse)
            screenName = "LFC";
        if (!TextUtils.isEmpty(screenName)) {
            // A caller-supplied Paging is used unchanged; only a missing one gets the default
            // count of 10.
            if (paging == null) {
                paging = new Paging();
                paging.setCount(10);
            }
            getTwitterTimeLine(a_FLowID, screenName, paging);
        } else {
            mFlowUI.onOperationEnded(a_FLowID, new RequestResult<Status>(34));
        }
    }

    /**
     * Builds a twitter4j client, signals start and runs AsyncTwitterTimeLineFeeds for the given
     * user and page. The finish callback passes the task's own stored RequestResult to
     * onOperationEnded rather than the list it receives. Only one timeline task is held at a time.
     */
    public void getTwitterTimeLine(final int a_FLowID, String username, Paging paging) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getTwitterTimeLine - " + username);
        }

        // The previous task is asked to stop before the field is replaced, so a superseded load is
        // not left running under no reference.
        if (asyncTwitterTimeLineFeeds != null) {
            asyncTwitterTimeLineFeeds.cancel(true);
        }

        // A fresh configuration and Twitter instance are built on every call; nothing is cached
        // between calls.
        ConfigurationBuilder cb = new ConfigurationBuilder();
        cb.setOAuthConsumerKey("YOUR_TWITTER_CONSUMER_KEY");
        cb.setOAuthConsumerSecret("YOUR_TWITTER_CONSUMER_SECRET");
        cb.setOAuthAccessToken("");
        cb.setOAuthAccessTokenSecret("");

        // With application-only authentication disabled, twitter4j signs requests with the
        // consumer and access token pairs set above rather than a bearer token.
        cb.setApplicationOnlyAuthEnabled(false);

        Twitter twitter = new TwitterFactory(cb.build()).getInstance();
        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);
        }
        // 34 is the request id given to the task, the same number the empty-name branch of
        // getTwitterFeeds uses for its RequestResult.
        asyncTwitterTimeLineFeeds = new AsyncTwitterTimeLineFeeds(34,
                mContext, twitter, paging, username, new AsyncTwitterTimeLineFeeds.TwitterLoadingCallbacks() {
            // Left empty because this method sends onOperationStarted itself before the task runs.
            @Override
            public void onStartTwitterFeedsLoading() {

            }

            @Override
            public void onFinishedTwitterFeedsLoading(List<Status> twitterFeeds) {
                if (mFlowUI != null) {
                    // twitterFeeds is not used here; the UI gets whatever RequestResult the task
                    // holds when the callback fires, read through the field.
                    mFlowUI.onOperationEnded(a_FLowID, asyncTwitterTimeLineFeeds.getRequestResponse());
                }

            }
        });
        asyncTwitterTimeLineFeeds.execute();
    }

    /**
     * Maps each tweet to a NewsItems of type 0, copying the author's name, screen name and profile
     * image URL, the creation time, text and id, and building a web link from screen name and
     * status id. Always returns a list, never null: a null or empty input yields an empty list.
     * Output order follows input order.
     */
    public ArrayList<NewsItems> convertTwitterToNews(List<Status> responseList) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "convertTwitterToNews ");
        }
        ArrayList<NewsItems> tempList = new ArrayList<NewsItems>();
        if (responseList != null && responseList.size() > 0) {
            for (final Status status : responseList) {


                NewsItems _obj = new NewsItems();
                _obj.setTwitterClubName(status.getUser().getName());
                _obj.setTwitterClubScreenName(status.getUser().getScreenName());
                _obj.setTime(status.getCreatedAt());
                _obj.setShortDescription(status.getText());
                _obj.setTwitterClubLogoUrl(status.getUser().getProfileImageURL());
                _obj.setTwitterId(status.getId());
                _obj.setType(0);
                _obj.setSourceUrlWeb("https://twitter.com/" + status.getUser().getScreenName() + "/status/" + status.getId());
                // Only the first media entity becomes the news image, so a tweet with three photos
                // yields one image and a tweet with none leaves it unset.
                MediaEntity[] arrayME = status.getMediaEntities();
                if (arrayME != null && arrayME.length > 0) {
                    _obj.setTwitterNewsImage(arrayME[0].getMediaURL());
                }

                tempList.add(_obj);
            }
            return tempList;
        } else {
            if (Configuration.DEBUG) {
                Log.d(Configuration.TAG_APP, TAG + "convertTwitterToNews ResponseList Empty");
            }
            return tempList;
        }
    }

    /**
     * Requests one page of news for a team through GetServerNewsRequest, tagged 1. favTeamId is
     * passed on unchecked, so a null team id still produces a request. The stored user's id goes
     * with it, or an empty string when no user is saved.
     */
    private void getNewsFeed(final int a_FLowID, String favTeamId, int pageNumber) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getNewsFeed - " + favTeamId);
        }

        // Pending requests under 1, the same id the request below is created with, are cancelled
        // before the new one is built.
        CornerApplication.getApplication().cancelPendingRequests(1);

        // With debugResponse set, a fixed team id replaces the caller's.
        if (debugResponse)
            favTeamId = "1039";
        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<NewsDto> requestStatus =
                new FootballRequestTask.IRequestStatus<NewsDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<NewsDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        GetServerNewsRequest request = new GetServerNewsRequest(1, requestStatus);

        // Starts as an empty string so that the request gets a user id even before any user has
        // been stored.
        String userId = "";
        CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
        if (user != null) {
            userId = user.getUserId();
        }

        request.setUserId(userId);
        request.setTeamId(favTeamId);
        request.setPageNo(pageNumber);
        request.execute();
    }

    /**
     * Requests a ranking table for a team, season and competition, tagged 33. On a successful
     * reply, it also records the selected team's row in teamInfo before notifying the UI. The user
     * id comes from stored user data, or an empty string when none exists.
     */
    public void getRanking(final int a_FLowID, String favTeamId, String seasonId, final String competitionId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getRanking - FavTeam -" + favTeamId + " SeasonId - " + seasonId + " CompetitionId - " + competitionId);
        }

        // Cancels pending requests under 33, the id the GetRankingRequest below is created with.
        CornerApplication.getApplication().cancelPendingRequests(33);

        // The debug override replaces only the team and the season; competitionId stays as given.
        if (debugResponse) {
            favTeamId = "1037";
            seasonId = "6395";
        }

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<MatchRankDto> requestStatus =
                new FootballRequestTask.IRequestStatus<MatchRankDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<MatchRankDto> requestResult) {
                        if (mFlowUI != null) {

                            // Only a non-null, non-failed result is inspected; a failed or null
                            // result still goes to the UI unchanged.
                            if(requestResult != null && !requestResult.isRequestFailed()){

                                MatchRankDto rankDto = requestResult.getRequestResponse();
                                List<RankDTO> rankList = rankDto.getRankList();

                                // store the rank of the selected team
                                if(rankList != null && !rankList.isEmpty() && teamInfo != null
                                        && !TextUtils.isEmpty(teamInfo.getTeamId())){
                                    // The loop stops at the first row whose team id equals
                                    // teamInfo's ignoring case, so "abc" matches a row with "ABC",
                                    // and a team listed twice has only its first row stored. The
                                    // rank is filed under teamInfo's own season id, not the
                                    // seasonId this request asked for.
                                    for (RankDTO rankDTO : rankList){
                                        if(teamInfo.getTeamId().equalsIgnoreCase(rankDTO.getTeamId())){
                                            teamInfo.addRankInfo(rankDTO,teamInfo.getSeasondId(),teamInfo.getTeamId());
                                            break;
                                        }
                                    }
                                }
                            }

                            // The UI is notified after the rank is stored, so a listener reading
                            // teamInfo in onOperationEnded already sees the new rank.
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        GetRankingRequest request = new GetRankingRequest(33, requestStatus);

        String userId = "";

        CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
        if (user != null) {
            userId = user.getUserId();
        }

        request.setUserId(userId);
        request.setTeamId(favTeamId);
        request.setSeasonId(seasonId);
        request.setCompetitionId(competitionId);
        request.execute();
    }

    /**
     * Sends the notification on/off state, tagged 32, with the user id, client type "ANDROID" and
     * the saved push token. The "settings_notifications" preference holds the opposite of state
     * until the server confirms. Example: with state true the preference reads false, then becomes
     * true on success, stays false on failure and stays false if the result is null.
     */
    public void setNotification(final int a_FLowID, final boolean state) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "setNotification - " + state);
        }

        CornerApplication.getApplication().cancelPendingRequests(32);

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<EnableNotificationDto> requestStatus =
                new FootballRequestTask.IRequestStatus<EnableNotificationDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<EnableNotificationDto> requestResult) {

                        // A null result skips both writes, leaving the opposite value stored
                        // before the request.
                        if (requestResult != null) {
                            if (requestResult.isRequestFailed()) {
                                // On failure, the value written before the request is written
                                // again, so the setting stays at its value from before the toggle.
                                Preference_Manager.saveBoolean(mContext, "settings_notifications", !state);
                            } else {
                                Preference_Manager.saveBoolean(mContext, "settings_notifications", state);
                            }
                        }

                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        String userId = "";
        CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
        if (user != null) {
            userId = user.getUserId();
        }
        // Written before the request runs, so the stored setting does not show the requested state
        // until a successful reply.
        Preference_Manager.saveBoolean(mContext, "settings_notifications", !state);
        SetNotificationStatusRequest notificationStatusRequest = new SetNotificationStatusRequest(32, requestStatus);
        notificationStatusRequest.setUserId(userId);
        notificationStatusRequest.setStatus(state);
        notificationStatusRequest.setClientType("ANDROID");
        notificationStatusRequest.setPushNotificationToken(getRegistrationId());

        notificationStatusRequest.execute();

    }

    /**
     * Reads the saved push registration id from the private "gcm_pref" preferences; it returns ""
     * when none has been saved, so the notification request gets an empty token rather than null.
     */
    private String getRegistrationId() {

        SharedPreferences sharedPreferences = this.mContext.getSharedPreferences("gcm_pref", Context.MODE_PRIVATE);
        String registrationId = sharedPreferences.getString(
                "registration_id", "");
        return registrationId;
    }


    /**
     * Requests competition data for a competition and season, tagged 39, along with the stored mcc
     * and mnc, each "" if never saved. Start is signalled before validation, so with an empty id
     * the UI gets a start followed by an end with a null result, and no request runs.
     */
    public void getCompetition(final int a_FLowID, final String competitionId, final String seasonId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getCompetition  -" + competitionId + " SeasonId - " + seasonId);
        }

        // setLeague cancels under the same 39, so either call cancels pending requests under that
        // id.
        CornerApplication.getApplication().cancelPendingRequests(39);

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);
        }

        String mcc = Preference_Manager.readString(mContext, "mcc", "");
        String mnc = Preference_Manager.readString(mContext, "mnc", "");


        FootballRequestTask.IRequestStatus<CompetitionDto> requestStatus =
                new FootballRequestTask.IRequestStatus<CompetitionDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<CompetitionDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        // Both ids must be non-empty; a null id counts as empty for TextUtils.isEmpty.
        if (TextUtils.isEmpty(competitionId) || TextUtils.isEmpty(seasonId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {

            GetCompetitionRequest competitionRequest = new GetCompetitionRequest(39, requestStatus);
            competitionRequest.setMcc(mcc);
            competitionRequest.setMnc(mnc);
            competitionRequest.setCompetitionId(competitionId);
            competitionRequest.setSeasonId(seasonId);

            competitionRequest.execute();
        }
    }


    /**
     * Sends a league choice through CornerJsonParser, whose RequestObserver has plain success and
     * error callbacks, so this method builds the RequestResult itself and tags it 30. The default
     * locale's language, mcc, mnc, competition and season are passed to the parser. With an empty
     * competition or season, the UI gets a start and then an end with null.
     */
    public void setLeague(final int a_FLowID, String competitionId, String seasonId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "setLeague -" + competitionId + " SeasonId - " + seasonId);
        }

        CornerApplication.getApplication().cancelPendingRequests(39);

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);
        }

        // One RequestResult per call is shared by both observer paths; whichever path fires fills
        // it and passes the same object to the UI.
        final RequestResult requestResult = new RequestResult<>();
        requestResult.setRequestId(30);


        // getLanguage returns only the language code of the default locale, for example "en" for
        // an English locale, with no country part.
        String language = Locale.getDefault().getLanguage();

        // Declared final alongside the result object; read from preferences with "" as the
        // fallback when never stored.
        final String mcc = Preference_Manager.readString(mContext, "mcc", "");
        final String mnc = Preference_Manager.readString(mContext, "mnc", "");


        if (TextUtils.isEmpty(competitionId) || TextUtils.isEmpty(seasonId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {

            RequestObserver setLeagueRequestObserver = new RequestObserver() {
                @Override
                public void onRequestCompleted(Object data) {
                    // On success the parser's data becomes the response and the failure flag is
                    // cleared before the UI is told.
                    requestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
                    requestResult.setRequestResponse(data);
                    requestResult.setRequestFailed(false);

                    if (mFlowUI != null) {
                        mFlowUI.onOperationEnded(a_FLowID, requestResult);
                    }
                }

                @Override
                public void onError(String errMessage, Object data) {
                    // On error only the message is kept; the response stays unset and the failure
                    // flag is raised.
                    requestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
                    requestResult.setErrorMessage(errMessage);
                    requestResult.setRequestFailed(true);

                    if (mFlowUI != null) {
                        mFlowUI.onOperationEnded(a_FLowID, requestResult);
                    }
                }
            };

            CornerJsonParser parser = new CornerJsonParser();

            parser.setLeague(mContext, setLeagueRequestObserver, language, mcc, mnc,
                    competitionId, seasonId);

            // The status is marked STARTED after the parser call has been made.
            requestResult.setRequestStatus(RequestTracker.RequestStatus.STARTED);
        }
    }

    /**
     * Uses the same observer pattern as setLeague with result id 31, but cancels no pending
     * requests and signals start only after validation. With an empty team or season id, the UI
     * gets no start and an end carrying this non-null RequestResult, whose status, response and
     * failure flag were never set.
     */
    public void setTeam(final int a_FLowID, String favTeamId, String seasonId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getRanking - setTeam -" + favTeamId + " SeasonId - " + seasonId);
        }

        final RequestResult requestResult = new RequestResult<>();

        requestResult.setRequestId(31);

        if (TextUtils.isEmpty(favTeamId) || TextUtils.isEmpty(seasonId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, requestResult);
            }
        } else {

            // The default locale's language code is sent with the team choice, as in setLeague;
            // mcc and mnc are not sent here.
            String language = Locale.getDefault().getLanguage();

            RequestObserver setTeamRequestObserver = new RequestObserver() {
                // Same success handling as setLeague: status FINISHED, parser data as response,
                // failure flag cleared.
                @Override
                public void onRequestCompleted(Object data) {
                    requestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
                    requestResult.setRequestResponse(data);
                    requestResult.setRequestFailed(false);

                    if (mFlowUI != null) {
                        mFlowUI.onOperationEnded(a_FLowID, requestResult);
                    }
                }

                @Override
                public void onError(String errMessage, Object data) {
                    requestResult.setRequestStatus(RequestTracker.RequestStatus.FINISHED);
                    requestResult.setErrorMessage(errMessage);
                    requestResult.setRequestFailed(true);

                    if (mFlowUI != null) {
                        mFlowUI.onOperationEnded(a_FLowID, requestResult);
                    }
                }
            };

            CornerJsonParser parser = new CornerJsonParser();

            // Start is signalled only on this valid path, right before the parser call.
            if (mFlowUI != null) {
                mFlowUI.onOperationStarted(a_FLowID);

            }

            parser.setTeam(mContext, setTeamRequestObserver, language, favTeamId, seasonId);

            requestResult.setRequestStatus(RequestTracker.RequestStatus.STARTED);
        }
    }

    /**
     * Saves the user's favourite team for a competition and season, tagged 40, with the stored
     * user id or an empty string. All three ids are required; if any is empty, the UI gets a start
     * and then an end with null.
     */
    public void setFavourites(final int a_FLowID, String favTeamId, String seasonId, String competitionId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " setFavourites -" + favTeamId + " SeasonId - " + seasonId + " competitionID - " + competitionId);
        }

        // Cancels pending requests under 40, the id SetFavoriteTeamRequest is created with below.
        CornerApplication.getApplication().cancelPendingRequests(40);

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);
        }

        FootballRequestTask.IRequestStatus<TeamDataDto> requestStatus =
                new FootballRequestTask.IRequestStatus<TeamDataDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<TeamDataDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        // The three checks run in order, so the first empty value already sends the null result.
        if (TextUtils.isEmpty(competitionId) || TextUtils.isEmpty(seasonId) || TextUtils.isEmpty(favTeamId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {

            String userId = "";
            CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
            if (user != null) {
                userId = user.getUserId();
            }

            SetFavoriteTeamRequest favoriteTeamRequest = new SetFavoriteTeamRequest(40, requestStatus);

            favoriteTeamRequest.setUserId(userId);
            favoriteTeamRequest.setCompetitionId(competitionId);
            favoriteTeamRequest.setSeasonId(seasonId);
            favoriteTeamRequest.setTeamId(favTeamId);
            favoriteTeamRequest.execute();
        }
    }


    /**
     * Requests upcoming matches for one team, tagged 41; no user id is sent. An empty team id ends
     * the operation with a null result after the start signal.
     */
    private void getTeamFixtures(boolean a_debugResponse, final int a_FLowID, String favTeamId) {


        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getTeamFixtures -" + favTeamId);
        }

        CornerApplication.getApplication().cancelPendingRequests(41);

        // Only a true a_debugResponse swaps in a fixed team id, and requestFlow always passes
        // false.
        if (a_debugResponse)
            favTeamId = "GOL_660";

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<TeamUpcomingMatchesDto> requestStatus =
                new FootballRequestTask.IRequestStatus<TeamUpcomingMatchesDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<TeamUpcomingMatchesDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        if (TextUtils.isEmpty(favTeamId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            GetTeamFixturesRequest teamFixturesRequest = new GetTeamFixturesRequest(41, requestStatus);

            teamFixturesRequest.setTeamId(favTeamId);
            teamFixturesRequest.execute();
        }
    }

    /**
     * Requests a team's lineup within a competition, tagged 42; both ids are required and no user
     * id is sent.
     */
    private void getTeamLineup(boolean a_debugResponse, final int a_FLowID, String teamId,String compId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getTeamLineup -" + teamId + " - "+compId);
        }

        CornerApplication.getApplication().cancelPendingRequests(42);

        // The debug branch replaces both ids together, so a partial override cannot occur.
        if (a_debugResponse) {
            teamId = "GOL_2015";
            compId = "GOL_7";
        }

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<TeamLineupDto> requestStatus =
                new FootballRequestTask.IRequestStatus<TeamLineupDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<TeamLineupDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        // Either id missing ends the flow with a null result; start has already been sent.
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(compId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            GetTeamLineupRequest teamLineupRequest = new GetTeamLineupRequest(42, requestStatus);

            teamLineupRequest.setTeamId(teamId);
            teamLineupRequest.setCompetitionId(compId);
            teamLineupRequest.execute();
        }
    }

    /**
     * Requests team statistics for a competition, tagged 44, with the same validation and debug
     * pattern as getTeamLineup.
     */
    private void getTeamStats(boolean a_debugResponse, final int a_FLowID, String teamId, String compId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getTeamStats -" + teamId + " - "+compId);
        }

        CornerApplication.getApplication().cancelPendingRequests(44);

        if (a_debugResponse) {
            teamId = "GOL_2015";
            compId = "GOL_7";
        }

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<TeamStatsDto> requestStatus =
                new FootballRequestTask.IRequestStatus<TeamStatsDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<TeamStatsDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(compId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            GetTeamStatsRequest teamStatsRequest = new GetTeamStatsRequest(44, requestStatus);

            teamStatsRequest.setTeamId(teamId);
            teamStatsRequest.setCompetitionId(compId);
            teamStatsRequest.execute();
        }
    }


    /**
     * Requests the lineup of one match, tagged 43; an empty match id ends the flow with a null
     * result after the start signal.
     */
    private void getMatchLineup(boolean a_debugResponse, final int a_FLowID, String matchId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getMatchLineup -" + matchId);
        }

        CornerApplication.getApplication().cancelPendingRequests(43);

        if (a_debugResponse)
            matchId = "GOL_1703675";

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<MatchLineupDto> requestStatus =
                new FootballRequestTask.IRequestStatus<MatchLineupDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<MatchLineupDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        if (TextUtils.isEmpty(matchId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            GetMatchLineupRequest matchLineupRequest = new GetMatchLineupRequest(43, requestStatus);
            matchLineupRequest.setMatchId(matchId);
            matchLineupRequest.execute();
        }
    }


    /**
     * Requests a team's points across several leagues, tagged 45; only the team id is sent.
     */
    private void getMultipleLeaguePoints(boolean a_debugResponse, final int a_FLowID, String teamId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getMultipleLeaguePoints -" + teamId);
        }

        CornerApplication.getApplication().cancelPendingRequests(45);

        if (a_debugResponse)
            teamId = "GOL_2042";

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<MultipleLeagueTableDto> requestStatus =
                new FootballRequestTask.IRequestStatus<MultipleLeagueTableDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<MultipleLeagueTableDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);

                        }
                    }
                };

        if (TextUtils.isEmpty(teamId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            GetMultipleLeaguePointRequest multipleLeaguePointRequest = new GetMultipleLeaguePointRequest(45, requestStatus);
            multipleLeaguePointRequest.setTeamId(teamId);
            multipleLeaguePointRequest.execute();
        }
    }


    /**
     * Requests one page of news for a competition, tagged 46. Unlike getNewsFeed, it sends no user
     * id, has no debug override and requires a non-empty competition id.
     */
    private void getLeagueNews(final int a_FLowID, String compId, int a_pageNum) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getLeagueNews -" + compId + " :: "+a_pageNum);
        }

        CornerApplication.getApplication().cancelPendingRequests(46);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<NewsDto> requestStatus =
                new FootballRequestTask.IRequestStatus<NewsDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<NewsDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        if (TextUtils.isEmpty(compId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            GetLeagueNewsRequest leagueNewsRequest = new GetLeagueNewsRequest(46, requestStatus);
            leagueNewsRequest.setCompetitionId(compId);
            // The page number is sent as received; requestFlow supplies 0 when the Bundle has
            // none.
            leagueNewsRequest.setPageNo(a_pageNum);
            leagueNewsRequest.execute();
        }
    }


    /**
     * Chooses the Twitter handle for the device language from the team's handle list, falling back
     * to English and then to the team's default handle. Example: with "en:handleA,fr:handleB", a
     * French locale gets handleB, a German one gets handleA, and an empty list gets the default.
     * The Context argument is not read.
     */
    public String getTwitterAccount(Context act) {
        // teamInfo comes from onCreate, so this must run after onCreate and needs a TeamInfo for
        // the selected team.
        Constant constant = teamInfo.getConstantInfo();
        String twitterHandler = constant.getTwitterHandle();
        HashMap<String, String> twitterHashMap = new HashMap<String, String>();
        String language = Locale.getDefault().getLanguage();
        // handles are given as "language:account" pairs separated by commas
        if (!TextUtils.isEmpty(twitterHandler)) {
            String[] s = twitterHandler.split(",");
            for (String str : s) {
                if (Configuration.DEBUG) {
                    Log.d(Configuration.TAG_APP, TAG + "getTwitterAccount " + str);
                }
                // Entries without a colon are skipped. split drops trailing empty strings, so
                // "en:" becomes ["en"] and is rejected by the length check, while "en:a:b" keeps
                // "a".
                if (!str.isEmpty() && str.contains(":")) {
                    String[] s2 = str.split(":");
                    if (s2.length > 1) {
                        // A repeated language replaces the earlier entry, so "en:a,en:b" maps
                        // English to "b".
                        twitterHashMap.put(s2[0], s2[1]);
                    }
                }
            }
        }
        // The device language code is looked up first and "en" second; an empty value counts as
        // missing for both steps.
        String twitterAccount = twitterHashMap.get(language);
        if (TextUtils.isEmpty(twitterAccount)) {
            twitterAccount = twitterHashMap.get("en");
        }
        if (TextUtils.isEmpty(twitterAccount)) {
            // Returned as the constant holds it, so the result may still be empty or null if no
            // default handle is set.
            twitterAccount = constant.getDefaultTwitterHandle();
        }

        return twitterAccount;


    }

    /**
     * Requests a match questionnaire for the stored user, tagged 48; an empty match id ends the
     * flow with a null result after the start signal.
     */
    private void getPwQuestionnaire(final int a_FLowID, String matchId, boolean debug) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getPwQuestionnaire -" + matchId);
        }

        CornerApplication.getApplication().cancelPendingRequests(48);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<PwQuestionnaireAnswersDto> requestStatus =
                new FootballRequestTask.IRequestStatus<PwQuestionnaireAnswersDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<PwQuestionnaireAnswersDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        if (TextUtils.isEmpty(matchId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            String userId = "";
            CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
            if (user != null) {
                userId = user.getUserId();
            }
            GetPwQuestionnaireRequest pwQuestionnaireRequest = new GetPwQuestionnaireRequest(48, requestStatus);
            pwQuestionnaireRequest.setMatchId(matchId);
            pwQuestionnaireRequest.setUserId(userId);
            pwQuestionnaireRequest.execute();
        }
    }


    /**
     * Requests the stored user's statistics, tagged 49, with no validation: an empty user id is
     * sent when no user is saved.
     */
    private void getUserStats(final int a_FLowID, boolean debug) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getUserStats -");
        }

        CornerApplication.getApplication().cancelPendingRequests(49);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<UserStatsDto> requestStatus =
                new FootballRequestTask.IRequestStatus<UserStatsDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<UserStatsDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        String userId = "";
        CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
        if (user != null) {
            userId = user.getUserId();
        }

        GetUserStatsRequest userStatsRequest = new GetUserStatsRequest(49, requestStatus);
        userStatsRequest.setUserId(userId);
        userStatsRequest.execute();

    }

    /**
     * Saves a user's predictions for a match, tagged 50. Both the match id and the predictions
     * string are required; the predictions string is sent as given.
     */
    private void sendPredictions(final int a_FLowID, String matchId, String predictions, boolean debug) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " sendPredictions -" + matchId);
        }

        CornerApplication.getApplication().cancelPendingRequests(50);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<PwResponseDto> requestStatus =
                new FootballRequestTask.IRequestStatus<PwResponseDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<PwResponseDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(predictions)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            String userId = "";
            CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
            if (user != null) {
                userId = user.getUserId();
            }
            SaveQuestionnaireRequest saveQuestionnaireRequest = new SaveQuestionnaireRequest(50, requestStatus);
            saveQuestionnaireRequest.setMatchId(matchId);
            saveQuestionnaireRequest.setUserId(userId);
            saveQuestionnaireRequest.setPredictions(predictions);
            saveQuestionnaireRequest.execute();
        }
    }


    /**
     * Requests the list of credit packages, tagged 51; it takes no inputs, so every call sends the
     * same request.
     */
    private void getCreditsOptionsToBuy(final int a_FLowID, boolean debug) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getCreditsOptionsToBuy -");
        }

        CornerApplication.getApplication().cancelPendingRequests(51);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<CreditOptionsDto> requestStatus =
                new FootballRequestTask.IRequestStatus<CreditOptionsDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<CreditOptionsDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };
        GetCreditsOptionsRequest creditsOptionsRequest = new GetCreditsOptionsRequest(51, requestStatus);
        creditsOptionsRequest.execute();
    }

    /**
     * Buys the chosen credit option for the stored user, tagged 52; an empty option id ends the
     * flow with a null result after the start signal and sends nothing.
     */
    private void buyCredits(final int a_FLowID, String a_creditsOptionId, boolean debug) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " buyCredits -");
        }

        CornerApplication.getApplication().cancelPendingRequests(52);

        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);
        }

        FootballRequestTask.IRequestStatus<BuyCreditsDto> requestStatus =
                new FootballRequestTask.IRequestStatus<BuyCreditsDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<BuyCreditsDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        if (TextUtils.isEmpty(a_creditsOptionId)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            String userId = "";
            CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
            if (user != null) {
                userId = user.getUserId();
            }
            BuyCreditsRequest buyCreditsRequest = new BuyCreditsRequest(52, requestStatus);
            buyCreditsRequest.setUserId(userId);
            buyCreditsRequest.setCreditOptionId(a_creditsOptionId);
            buyCreditsRequest.execute();
        }
    }


    /**
     * Requests the contest options, tagged 53; like getCreditsOptionsToBuy, it takes no inputs and
     * performs no validation.
     */
    private void getContestOptions(final int a_FLowID, boolean debug) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getCreditsOptions -");
        }

        CornerApplication.getApplication().cancelPendingRequests(53);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<ContestOptionsDto> requestStatus =
                new FootballRequestTask.IRequestStatus<ContestOptionsDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<ContestOptionsDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };
        GetContestOptionsRequest contestOptionsRequest = new GetContestOptionsRequest(53, requestStatus);
        contestOptionsRequest.execute();
    }


    /**
     * Registers a user with phone number, name and avatar, tagged 54, sending the stored user id
     * or an empty string. msisdn and name are required; avatarId is forwarded even if null.
     */
    private void registerPwUser(final int a_FLowID, String a_msisdn, String a_name, String a_avatarId, boolean debug) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " registerPwUser -");
        }

        CornerApplication.getApplication().cancelPendingRequests(54);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<RegistrationDto> requestStatus =
                new FootballRequestTask.IRequestStatus<RegistrationDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<RegistrationDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        if (TextUtils.isEmpty(a_msisdn) || TextUtils.isEmpty(a_name)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            String userId = "";
            CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
            if (user != null) {
                userId = user.getUserId();
            }

            RegisterUserRequest registerUserRequest = new RegisterUserRequest(54, requestStatus);
            registerUserRequest.setUserId(userId);
            registerUserRequest.setMsisdn(a_msisdn);
            registerUserRequest.setName(a_name);
            registerUserRequest.setAvatarId(a_avatarId);
            registerUserRequest.execute();
        }
    }


    /**
     * Submits the one-time password together with name and avatar, tagged 55. Only the password is
     * checked; name and avatar may be null and go along as they are, with the stored user id or an
     * empty string.
     */
    private void validateOtp(final int a_FLowID, String a_otp, String a_name, String a_avatarId, boolean debug) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " validateOtp -");
        }

        CornerApplication.getApplication().cancelPendingRequests(55);


        if (mFlowUI != null) {
            mFlowUI.onOperationStarted(a_FLowID);

        }

        FootballRequestTask.IRequestStatus<BAppDto> requestStatus =
                new FootballRequestTask.IRequestStatus<BAppDto>() {
                    @Override
                    public void onRequestCompleted(RequestResult<BAppDto> requestResult) {
                        if (mFlowUI != null) {
                            mFlowUI.onOperationEnded(a_FLowID, requestResult);
                        }
                    }
                };

        if (TextUtils.isEmpty(a_otp)) {
            if (mFlowUI != null) {
                mFlowUI.onOperationEnded(a_FLowID, null);
            }
        } else {
            String userId = "";
            CornerUserDto user = CornerJsonParser.getCornerUser(mContext);
            if (user != null) {
                userId = user.getUserId();
            }

            ValidateOtpRequest validateOtpRequest = new ValidateOtpRequest(55, requestStatus);
            validateOtpRequest.setUserId(userId);
            validateOtpRequest.setOtp(a_otp);
            validateOtpRequest.setAvatarId(a_avatarId);
            validateOtpRequest.setName(a_name);
            validateOtpRequest.execute();
        }
    }
}
