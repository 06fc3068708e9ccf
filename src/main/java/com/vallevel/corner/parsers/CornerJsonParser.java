package com.vallevel.corner.parsers;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.model.AppDTO;
import com.vallevel.corner.model.Competitions;
import com.vallevel.corner.model.CompetitionsDto;
import com.vallevel.corner.model.Constants;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.CountryDTO;
import com.vallevel.corner.model.FavUserDetailDTO;
import com.vallevel.corner.model.FixtureAlertResponseDTO;
import com.vallevel.corner.model.FixturesDTO;
import com.vallevel.corner.model.HTTPResponseDTO;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.Messages;
import com.vallevel.corner.model.MyTeamData;
import com.vallevel.corner.model.NearbyFansDTO;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.corner.model.PredictDTO;
import com.vallevel.corner.model.PredictQuizDTO;
import com.vallevel.corner.model.QuestionOptions;
import com.vallevel.corner.model.RankDTO;
import com.vallevel.corner.model.ScoresDTO;
import com.vallevel.corner.model.SubscriptionStatusDTO;
import com.vallevel.corner.model.Team;
import com.vallevel.corner.model.TeamDto;
import com.vallevel.corner.model.UserDTO;
import com.vallevel.corner.model.UserInboxDTO;
import com.vallevel.corner.model.UserMessageDTO;
import com.vallevel.corner.model.VersionsDTO;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.AppConstants;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.kickon.airtel.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for every JsonParser it creates, so one instance both sends requests and
 * receives their replies through onParsingCompleted and onError.
 */
public class CornerJsonParser implements JsonParserListener {
	/**
	 * Holds the reply currently being parsed. Each parse method assigns it before reading, so it
	 * only reflects the most recent response and is never cleared afterwards.
	 */
	private JSONObject _response;
	/**
	 * Observer that the parse methods and onError report to. Every request method replaces it, so
	 * a request that is still in flight reports to the observer of the latest call on this
	 * instance.
	 */
	private RequestObserver reqObserver;
	/**
	 * Request codes are handed to JsonParser and matched again in onParsingCompleted to pick a
	 * parser. Codes 1, 2 and 3 are also passed to cancelPendingRequests by the static cancel
	 * helpers at the end of the class.
	 */
	public final static int REQUEST_CODE_GET_NEWS = 1,
			REQUEST_CODE_GET_SCORE = 2, REQUEST_CODE_GET_FIXTURES = 3,
			REQUEST_CODE_GET_TEAMS = 4, REQUEST_CODE_GET_COMPETITIONS = 5,
			REQUEST_CODE_GET_MYTEAMS = 6, REQUEST_CODE_SET_FIXTURE_ALERT = 7,
			REQUEST_CODE_REMOVE_FIXTURE_ALERT = 8, REQUEST_CODE_GET_PREDICT = 9,
	REQUEST_CODE_GET_SUBSCRIPTION_STATUS = 10,REQUEST_CODE_GET_SCORE_UPDATE_CODE=14;
	
	/**
	 * Context from the latest request method. Parsers use it for the server_error string and for
	 * every DBWrapper read and write, so it must be set by a request before any reply is parsed.
	 */
	private Context context;
	/**
	 * Code 0 marks the launch call, and its reply is parsed by parseTokenResponse.
	 */
	public final static int REQUEST_CODE_FIRST_LAUNCH = 0;
	/**
	 * Codes 11 to 55. Only those up to 33, minus 27, have a case in onParsingCompleted, so a
	 * successful reply tagged 27 or 34 and above reaches no parser and no observer callback.
	 */
	public final static int REQUEST_CODE_SUBMIT_PREDICT = 11,
			REQUEST_CODE_SUBMIT_COUNTRY_CODE = 12,
			REQUEST_CODE_NOTIFICATION_SETTING_CODE = 13,
			REQUEST_CODE_SET_USER_NAME_CODE = 15,
			REQUEST_CODE_SET_USER_PROFILE_IMAGE_CODE = 16,
			REQUEST_CODE_DELETE_USER_PROFILE_IMAGE_CODE = 17,
			REQUEST_CODE_GET_NEARBY_FANS_CODE = 18,
			REQUEST_CODE_GET_USER_CHAT_MSGS_CODE = 19,
			REQUEST_CODE_SET_FAV_CODE = 20, REQUEST_CODE_REMOVE_FAV_CODE = 21,
			REQUEST_CODE_BLOCK_USER_CODE = 22, REQUEST_CODE_UNBLOCK_USER_CODE = 23,
			REQUEST_CODE_GET_USER_FAVS_CODE = 24,
			REQUEST_CODE_GET_FAV_USER_DETAIL_CODE = 25,
			REQUEST_CODE_GET_USER_INBOX_CODE = 26,
			REQUEST_CODE_UPDATE_USER_LOCATION_CODE = 27,
			REQUEST_CODE_GET_USER_MESSAGES_CODE = 28,
			REQUEST_CODE_GET_INBOX_USERS_CODE=29,REQUEST_CODE_SET_LEAGUE=30,REQUEST_CODE_SET_TEAM=31,REQUEST_CODE_SET_NOTIFICATION=32,REQUEST_CODE_GET_RANKING=33,REQUEST_CODE_GET_TWITTER_FEEDS=34,REQUEST_CODE_GET_COMMENTARY=35,REQUEST_CODE_GET_MATCH_STATS=36,REQUEST_CODE_GET_LEAGUE_POINT=37,REQUEST_CODE_GET_MATCH_RESULTS=38,REQUEST_CODE_GET_COMPETITIONS_TEAMS=39,REQUEST_CODE_SET_FAVORITES=40,REQUEST_CODE_GET_TEAM_FIXTURES=41,REQUEST_CODE_GET_TEAM_LINEUP=42,REQUEST_CODE_GET_MATCH_LINEUP=43,REQUEST_CODE_GET_TEAM_STATS=44,REQUEST_CODE_GET_MULTIPLE_LEAGUE_POINTS=45, REQUEST_CODE_GET_LEAGUE_NEWS=46,REQUEST_CODE_GET_ALL_MATCHES=47,REQUEST_CODE_GET_PW_QUESTIONNAIRE=48,REQUEST_CODE_GET_USER_STATS=49,
			REQUEST_CODE_SEND_PREDICTIONS=50,REQUEST_CODE_GET_CREDIT_OPTONS=51,REQUEST_CODE_BUY_CREDITS=52,REQUEST_CODE_GET_CONTEST_OPTIONS=53,REQUEST_CODE_REGISTER_PW_USER=54,REQUEST_CODE_VALIDATE_OTP=55;
	
	/**
	 * Returns the cached base URL and loads it from the raw config resource only while
	 * AppConstants.BASE_URL is empty. If loading fails, or the property is blank, the stored value
	 * is returned unchanged and the next call tries loading again.
	 */
	public static String getBaseURL(Context mContext){
		// TextUtils.isEmpty treats both null and "" as not loaded yet, so either state triggers
		// loadProperties.
		if(TextUtils.isEmpty(AppConstants.BASE_URL))
			loadProperties(mContext);
		return AppConstants.BASE_URL;
	}
	
   /**
    * Reads the "baseurl" property from the raw config resource and, if it has text after trimming,
    * stores that text in the static AppConstants.BASE_URL that every request method prefixes.
    */
   public static void loadProperties(Context context) {
        Properties prop = null;
        InputStream configInputstream = null;
        try {
            prop = new Properties();
            // openRawResource throws Resources.NotFoundException when the resource is absent. That
            // case is caught below next to the I/O failure, and each is only logged, so BASE_URL
            // keeps its previous value.
            configInputstream = context.getResources().openRawResource(R.raw.config);
            prop.load(configInputstream);
            String url = prop.getProperty("baseurl");
            // A property holding only spaces counts as missing. For example, "  " trims to length
            // 0 and is skipped, while " host/ " is stored as "host/".
            if (url != null && url.trim().length() > 0) {
                    AppConstants.BASE_URL = url.trim();
              
            }
        } catch (Resources.NotFoundException e) {
            Log.e("SplashActivity", "Failed to load properties", e);
        } catch (IOException e) {
            Log.e("SplashActivity", "Failed to load properties", e);
        } finally {
            // The stream is closed in finally, so it is released after success, a missing resource
            // or a read error alike. A failure to close is only logged.
            if (configInputstream != null) {
                try {
                    configInputstream.close();
                } catch (IOException e) {
                    Log.e("SplashActivity", "Failed to close properties", e);
                }
            }
        }
    }

/**
 * Convenience form that always requests page 0 of the news.
 */
public void getNews(Context context ,RequestObserver reqObserver,String language,String teamId) {
	getNews(context, reqObserver, language, teamId,0);
	
	}
	/**
	 * Sends a GET for one page of team news. The reply comes back under REQUEST_CODE_GET_NEWS and
	 * is parsed by parseNewsResponse, which hands a list of NewsItems to the observer without
	 * storing it.
	 */
	public void getNews(Context context ,RequestObserver reqObserver,String language,String teamId,int pageNumber){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "getTeamNews?");
		String userId = "";
		// Without a stored user the id stays empty, so the query still carries the userId key with
		// no value.
		UserDTO user = getUser(context);
		if(user!=null)
			userId = user.getAttributes("userId");
		// Values are appended without URL encoding, so language and teamId must already be
		// URL-safe. For example, with no stored user, language en, page 0 and team 12 the query is
		// userId=&langCode=en&pageNum=0&teamId=12.
		url.append("userId="+userId+"&");
		url.append("langCode="+language+"&");
		url.append("pageNum="+pageNumber+"&");
		url.append("teamId="+teamId);

		// A new parser is made for each request, with this object as its listener, so the reply
		// arrives in onParsingCompleted and a network failure arrives in onError.
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(), REQUEST_CODE_GET_NEWS);
		System.out.println("GET NEWS URL ::" + url.toString());
	}
	/**
	 * Non-paginated form, which sends pageNum=0.
	 */
	public void getScore(Context context ,RequestObserver reqObserver){
		getScore(context, reqObserver, false);
	}
	/**
	 * Requests scores for the competition chosen below and tells the server which source that
	 * competition came from through competitionUpdated. The reply is written to the database by
	 * parseScoreResponse before the observer receives the list.
	 */
	public void getScore(Context context ,RequestObserver reqObserver,boolean isPagination){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "getScores?");
		String userId = "";
		String competitionId = "";
		String tokenId = "";
		boolean competetionUpdated = false;
		// The user's favLeagues value is the first choice for competitionId.
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
			competitionId = user.getAttributes("favLeagues");
		}
		AppDTO app = getAppDTO(context);
		// The app's defaultCompetitionId replaces competitionId only when the user value is empty,
		// and competitionUpdated becomes true only when the user value was kept. With no app
		// record, neither the token nor the fallback is read, so competitionId may stay empty
		// while competitionUpdated stays false.
		if (app != null) {
			tokenId = app.getAttributes("token");
			if(TextUtils.isEmpty(competitionId))
			competitionId =app.getAttributes("defaultCompetitionId");
			else
			competetionUpdated = true;
		}
		url.append("userId="+userId+"&");
		url.append("token="+tokenId+"&");
		// When paginating, the page sent is whatever the shared AppConstants.SCORE_PAGE_NO holds
		// at call time; otherwise it is 0. For example, if SCORE_PAGE_NO is 2 and isPagination is
		// true, pageNum=2 is sent.
		url.append("pageNum="+(isPagination ? AppConstants.SCORE_PAGE_NO : 0 )+"&");
		url.append("competitionUpdated="+String.valueOf(competetionUpdated)+"&");
		url.append("competitionId="+competitionId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(), REQUEST_CODE_GET_SCORE);
		// The token is masked as *** only in this log line. The request URL itself still carries
		// the real token.
		System.out.println("GET SCORE URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	
	}
	
	/**
	 * Sends a GET for the competition list. parseCompetitionResponse stores the list through
	 * DBWrapper and completes with null, so callers read the competitions back with getLeagues.
	 */
	public void getCompetitions(Context context ,RequestObserver reqObserver){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "getCompetitions?");
		String userId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		url.append("userId="+userId+"&");
		url.append("token="+tokenId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(), REQUEST_CODE_GET_COMPETITIONS);
		System.out.println("GET COMPETITION URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	}
	
	/**
	 * Defaults to a check that is not made from chat.
	 */
	public void getSubscriptionStatus(Context context ,RequestObserver reqObserver){
		getSubscriptionStatus(context, reqObserver, false);
	}
	
	/**
	 * Defaults actionCode to -1, meaning no particular action is attached.
	 */
	public void getSubscriptionStatus(Context context ,RequestObserver reqObserver,boolean isFromChat){
		getSubscriptionStatus(context, reqObserver, isFromChat, -1);
	}
		/**
		 * Checks subscription status. actionCode is passed to JsonParser with the request, comes
		 * back in onParsingCompleted, and is copied into the SubscriptionStatusDTO by
		 * parseSubscriptionResponse, so the observer receives the same value it passed in.
		 */
		public void getSubscriptionStatus(Context context ,RequestObserver reqObserver,boolean isFromChat,int actionCode){
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "checkSubscription?");
		String userId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		url.append("userId=" + userId + "&");
		// nativeCall is always sent as false from here. chatUser carries isFromChat as the text
		// true or false.
		url.append("nativeCall=false&");
		url.append("chatUser="+isFromChat+"&");
		url.append("token=" + tokenId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		// This is the only GET here that uses the three-argument getJSONFromUrl, which is how
		// actionCode reaches the subscription parser.
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_GET_SUBSCRIPTION_STATUS , actionCode);
		System.out.println("GET REQUEST_CODE_GET_SUBSCRIPTION_STATUS URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	}
	
	/**
	 * POSTs the user's chosen options for one match. action is sent as isSelected, and the reply
	 * goes to parseSubmitPredictResponse.
	 */
	public void submitPredict(Context context ,RequestObserver reqObserver,PredictDTO predictDTO,boolean action){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "saveQuestionnaire");
		String userId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		
		// Form fields for the POST body. userId and token become "" when null, while matchId is
		// taken from the DTO as it is.
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("matchId", predictDTO.getMatchId());
		obj.put("userId", userId == null ? "" : userId);
		obj.put("token", tokenId == null ? "" : tokenId);
		obj.put("isSelected", String.valueOf(action));
		
		
		//predictions
		JSONArray predictionArray = null;
		ArrayList<PredictQuizDTO> questionList = predictDTO.getQuestionList();
		if(questionList!=null){
			predictionArray = new JSONArray();
			for (int i = 0; i < questionList.size(); i++) {
				PredictQuizDTO mPredictQuizDTO = questionList.get(i);
				String selectedId = mPredictQuizDTO.getSelectedOptionId();
				// Unanswered questions are still sent, with an empty optionId, so there is one
				// entry per question in list order. For example, question q1 unanswered and q2
				// answered with option 7 give two entries: q1 with optionId "" and q2 with
				// optionId "7".
				if(TextUtils.isEmpty(selectedId))
					selectedId = "";
				
				JSONObject qObj = new JSONObject();
				try {
					qObj.put("optionId", selectedId);
					qObj.put("questionId", mPredictQuizDTO.getQuestionId());
				} catch (JSONException e) {
				}
				predictionArray.put(qObj);
			}
			// The whole array is serialised into a single form field, so the server receives JSON
			// text inside one POST parameter.
			obj.put("predictions", predictionArray==null ? "" : predictionArray.toString());
		}
		
		
		
		
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(), REQUEST_CODE_SUBMIT_PREDICT,obj );
		System.out.println("GET SUBMIT_PREDICT_URL URL ::" + url.toString());
	}
	
	/**
	 * Sends a GET that records the user's country code. The reply goes to
	 * parseSubmitCountryCodeResponse, which reports status and msg.
	 */
	public void submitUserCountry(Context context ,RequestObserver reqObserver,String countryCode){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setCountryCode?");
		String userId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		url.append("userId=" + userId + "&");
		// countryCode is appended without encoding, so it must already be URL-safe.
		url.append("countryCode=" + countryCode + "&");
		url.append("token=" + tokenId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(), REQUEST_CODE_SUBMIT_COUNTRY_CODE);
		System.out.println("GET REQUEST_CODE_SUBMIT_COUNTRY_CODE URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	}
	/**
	 * Sends a GET that stores the user's notification preference. The reply is parsed by
	 * parseNotificationSettingResponse and tagged with this request code.
	 */
	public void submitNotificationSetting(Context context ,RequestObserver reqObserver,boolean isEnable){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setUserNotifications?");
		String userId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		// Enabled maps to allowNotifications=0 and disabled maps to 1. setNotification uses the
		// same mapping for its status field.
		int isStatus = isEnable ? 0 : 1;
		url.append("userId=" + userId + "&");
		url.append("allowNotifications=" + isStatus + "&");
		url.append("token=" + tokenId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(), REQUEST_CODE_NOTIFICATION_SETTING_CODE);
		System.out.println("GET REQUEST_CODE_NOTIFICATION_SETTING_CODE URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	}
	
	
	/**
	 * Non-paginated form, which sends pageNum=0.
	 */
	public void getFixtures(Context context ,RequestObserver reqObserver){
		getFixtures(context, reqObserver, false);
	}

	/**
	 * Follows the same competition choice as getScore: favourite leagues first, the app default as
	 * fallback, and competitionUpdated true only when the user's own value was used. The reply is
	 * stored by parseFixturesResponse through DBWrapper.addFixtures.
	 */
	public void getFixtures(Context context ,RequestObserver reqObserver,boolean isPagination){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "getFixtures?");
		String userId = "";
		String competitionId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		boolean competitionUpdated = false;
		if (user != null) {
			userId = user.getAttributes("userId");
			competitionId = user.getAttributes("favLeagues");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
			// For example, a user with favLeagues empty and an app default of 5 sends
			// competitionId=5&competitionUpdated=false, while a user with favLeagues 3 sends
			// competitionId=3 and true.
			if(TextUtils.isEmpty(competitionId))
			competitionId = app.getAttributes("defaultCompetitionId");
			else{
				competitionUpdated = true;
			}
		}

		url.append("userId="+userId+"&");
		url.append("token="+tokenId+"&");
		// The page number comes from the shared AppConstants.FIXTURE_PAGE_NO when paginating, not
		// from the score counter, so the two lists page independently.
		url.append("pageNum="+(isPagination ? AppConstants.FIXTURE_PAGE_NO : 0  )+"&");
		url.append("competitionUpdated="+String.valueOf(competitionUpdated)+"&");
		url.append("competitionId="+competitionId);
		
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(), REQUEST_CODE_GET_FIXTURES);
		System.out.println("GET FIXTURES URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	
	}

	/**
	 * First request of a session. It POSTs the locally stored version numbers with
	 * REQUEST_CODE_FIRST_LAUNCH, and parseTokenResponse then stores whichever of user, app,
	 * versions, constants, competitions and messages the reply contains.
	 */
	public void callLaunchAPI(Context context ,RequestObserver reqObserver,
			String language, String mcc, String mnc) {
		this.context = context;
		this.reqObserver = reqObserver;
		// A versions record must already exist, because its attributes are read below without a
		// null check.
		VersionsDTO versionDTO = DBWrapper.getVersionsDTO(context);
		StringBuilder url = new StringBuilder(getBaseURL(context) + "launch");
		// userId starts as null here rather than "" and is mapped to "" when the body is built.
		String userId = null;
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}

		Map<String, String> obj = new HashMap<String, String>();
		obj.put("userId", userId == null ? "" : userId);
		// The constants, messages and competitions versions are sent as stored. These keys match
		// the ones parseVersionData writes from an earlier launch reply, so each launch reports
		// what the previous one saved.
		obj.put("constantsVersion", versionDTO.getAttributes("constants"));
		obj.put("msgVersion", versionDTO.getAttributes("messages"));
		obj.put("competitionVersion", versionDTO.getAttributes("competitions"));
		obj.put("langCode", language == null ? "" : language);
		obj.put("mcc", mcc == null ? "" : mcc);
		obj.put("mnc", mnc == null ? "" : mnc);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		System.out.println("getToken URL " + url.toString());
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),
				REQUEST_CODE_FIRST_LAUNCH, obj);

	}
	/**
	 * Sets the user's favourite competition. The user id comes from the in-memory launch data
	 * through getCornerUser, not from the database user record that most other requests use.
	 */
	public void setLeague(Context context ,RequestObserver reqObserver,String langCode,String mcc,String mnc,String competitionId,String seasonId){
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setFavCompetition?");
		String userId = "";
		// getCornerUser returns null until UserTeam holds a LaunchDto, and in that case the
		// request is sent with an empty userId.
		CornerUserDto user = getCornerUser(context);
		if (user != null) {
			userId = user.getUserId();
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			app.getAttributes("token");
		}
		url.append("userId="+userId+"&");
		// Only competitionId and seasonId are null-checked. langCode, mcc and mnc are appended as
		// given, so they must be non-null and URL-safe to produce a clean query.
		url.append("langCode="+langCode+"&");
		url.append("mcc="+mcc+"&");
		url.append("mnc="+mnc+"&");
		url.append("competitionId="+(competitionId == null ? "" : competitionId )+"&");
		url.append("seasonId="+ (seasonId == null ? "" : seasonId ));
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		// The reply is parsed by parseSetLeagueResponse, which stores the returned teams under the
		// reply's season id and completes with null.
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_SET_LEAGUE);
		System.out.println("SET LEAGUE URL ::" + url.toString());
	
	}
	/**
	 * Sets the user's favourite team. The reply goes to parseSetTeamResponse, which applies the
	 * returned teamData colours and handles to the database and the in-memory team info.
	 */
	public void setTeam(Context context ,RequestObserver reqObserver,String langCode,String teamId,String seasonId){
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setFavTeam?");
		String userId = "";
		CornerUserDto user = getCornerUser(context);
		if (user != null) {
			userId = user.getUserId();
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			app.getAttributes("token");
		}
		url.append("userId="+userId+"&");
		url.append("langCode="+langCode+"&");
		// teamId and seasonId fall back to "" when null, so the keys are always present in the
		// query.
		url.append("teamId="+(teamId == null ? "" : teamId )+"&");
		url.append("seasonId="+ (seasonId == null ? "" : seasonId ));
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_SET_TEAM);
		System.out.println("SET TEAM URL ::" + url.toString());
	
	}

	/**
	 * Registers the push token and switch state with clientType fixed to ANDROID. As in setLeague,
	 * the user id comes from getCornerUser, so it is empty until launch data is loaded.
	 */
	public void setNotification(Context context ,RequestObserver reqObserver,boolean isSwitch,String push_token){
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setNotificationStatus?");
		String userId = "";
		CornerUserDto user = getCornerUser(context);
		if (user != null) {
			userId = user.getUserId();
		}
		// Switched on maps to status 0 and off maps to 1. parseSetNotificationResponse then counts
		// only statusCode "0" as success.
		int status = isSwitch ?  0 :1;
		url.append("userId="+userId+"&");
		url.append("clientType="+"ANDROID"+"&");
		url.append("status="+status+"&");
		// A null push token is sent as an empty value.
		url.append("pushNotificationToken="+ (push_token == null ? "" : push_token ));
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_SET_NOTIFICATION);
		System.out.println("SET NOTIFICATION URL ::" + url.toString());
	
	}
	
	/**
	 * Rankings need no user id or token; only language, team and season go into the query. The
	 * reply becomes a list of RankDTO in parseGetRankingResponse.
	 */
	public void  getRanking(Context context ,RequestObserver reqObserver,String langCode,String teamId,String seasonId){
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "getTeamRankings?");
		url.append("langCode="+langCode+"&");
		url.append("teamId="+(teamId == null ? "" : teamId)+"&");
		url.append("seasonId="+ (seasonId == null ? "" : seasonId )  );
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_GET_RANKING);
		System.out.println("GET RANKING URL ::" + url.toString());
	
	}
/**
 * Fetches combined news, scores and fixtures for one team in a single reply. parseMyTeamsResponse
 * returns them in a MyTeamData object without storing them.
 */
public void  getMyTeam(Context context ,RequestObserver reqObserver,String teamId,String seasonId,String teamName){
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "getUserTeamData?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		// A null name becomes "" before encoding, because URLEncoder.encode throws on null.
		if(teamName==null)
			teamName = "";
		// teamName is the only value URL-encoded in this request. For example, "Real Madrid" is
		// sent as Real+Madrid. If the encoding were reported unsupported, the name would be sent
		// unchanged.
		try {
			teamName = URLEncoder.encode(teamName, "utf-8");
		} catch (UnsupportedEncodingException e) {
			
		}
		url.append("userId="+userId+"&");
		url.append("token="+tokenId+"&");
		url.append("teamId="+(teamId == null ? "" : teamId )+"&");
		url.append("teamName="+teamName+"&");
		url.append("seasonId="+ (seasonId == null ? "" : seasonId )  );
		
		
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_GET_MYTEAMS);
		System.out.println("GET MYTEAMS URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	
	}
	/**
	 * Loads the prediction questionnaire for a match. parsePredictResponse builds the questions,
	 * options, credits and points into a PredictDTO.
	 */
	public void getPredict(Context context ,RequestObserver reqObserver,String matchId,String compName) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "showQuestionnaire?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		url.append("userId=" + userId + "&");
		url.append("token=" + tokenId + "&");
		// Empty or null ids and names become "" so the query keys are always present.
		if (TextUtils.isEmpty(matchId))
			matchId = "";
		if (TextUtils.isEmpty(compName))
			compName = "";
		
		// compName is URL-encoded and matchId is not. For example, "Premier League" is sent as
		// Premier+League.
		try {
			compName = URLEncoder.encode(compName, "utf-8");
		} catch (UnsupportedEncodingException e) {
	
		}
		url.append("compName=" + compName + "&");
		url.append("matchId=" + matchId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_GET_PREDICT );
		System.out.println("GET getPredict URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	}
	
	/**
	 * POSTs a refresh request for a single match score. parseScoreUpdateResponse expects "scores"
	 * to be one object rather than the array that getScore returns.
	 */
	public void getScoreUpdate(Context context ,RequestObserver reqObserver,String matchId,String compName){

		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "refreshScore?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		// Empty or null match id and competition name are both sent as "".
		String mMatchId = TextUtils.isEmpty(matchId) ? "" : matchId;
		String mCompName = TextUtils.isEmpty(compName) ? "" : compName;
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("compName", mCompName);
		obj.put("matchId", mMatchId);
		// userId and token are sent as read. When the user or app record is missing, they are the
		// "" defaults set above.
		obj.put("userId", userId);
		obj.put("token", tokenId);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_SCORE_UPDATE_CODE,obj);
		System.out.println("GET GET_SCORE_UPDATE_URL URL ::" + url.toString());
		
	}
	
	
	/**
	 * POSTs a new profile name, with null or empty sent as "". parseSetUserNameResponse reads
	 * status and msg directly under grid.
	 */
	public void setUserName(Context context ,RequestObserver reqObserver,String name) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setProfileName?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		String mName = TextUtils.isEmpty(name) ? "" : name;
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("name", mName);
		obj.put("userId", userId);
		obj.put("token", tokenId);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_SET_USER_NAME_CODE, obj);
		System.out.println("GET REQUEST_CODE_SET_USER_NAME_CODE URL ::" + url.toString());
	}
	
	
	/**
	 * Looks up another fan by id, which is sent as fanId. The reply becomes a FavUserDetailDTO
	 * holding the favourite and blocked flags.
	 */
	public void getFavUserDetails(Context context ,RequestObserver reqObserver,String favUserId) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "getFanDetails?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		String mFavUserId = TextUtils.isEmpty(favUserId) ? "" : favUserId;
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("fanId", mFavUserId);
		obj.put("userId", userId);
		obj.put("token", tokenId);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_FAV_USER_DETAIL_CODE, obj);
		System.out.println("GET REQUEST_CODE_GET_FAV_USER_DETAIL_CODE URL ::" + url.toString());
	}
	
	/**
	 * Marks a user as a favourite. The reply is parsed by parseSetUserImageResponse, which keeps
	 * REQUEST_CODE_SET_FAV_CODE in the result so the observer can tell it from the other status
	 * replies.
	 */
	public void setUserFav(Context context ,RequestObserver reqObserver,String favUserId) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setFavourite?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		String mFavUserId = TextUtils.isEmpty(favUserId) ? "" : favUserId;
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("favouriteUserId", mFavUserId);
		obj.put("userId", userId);
		obj.put("token", tokenId);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_SET_FAV_CODE, obj);
		System.out.println("GET REQUEST_CODE_SET_FAV_CODE URL ::" + url.toString());
	}
	
	/**
	 * Same body as setUserFav, sent to a different endpoint with REQUEST_CODE_REMOVE_FAV_CODE.
	 */
	public void removeUserFav(Context context ,RequestObserver reqObserver,String favUserId) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "removeFavourite?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		String mFavUserId = TextUtils.isEmpty(favUserId) ? "" : favUserId;
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("favouriteUserId", mFavUserId);
		obj.put("userId", userId);
		obj.put("token", tokenId);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_REMOVE_FAV_CODE, obj);
		System.out.println("GET REQUEST_CODE_REMOVE_FAV_CODE URL ::" + url.toString());
	}
	
	/**
	 * Blocks another user. The reply goes to the shared status parser under
	 * REQUEST_CODE_BLOCK_USER_CODE.
	 */
	public void blockUser(Context context ,RequestObserver reqObserver,String blockedUserId) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "blockUser?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		String mBlockedUserId = TextUtils.isEmpty(blockedUserId) ? "" : blockedUserId;
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("blockedUserId", mBlockedUserId);
		obj.put("userId", userId);
		obj.put("token", tokenId);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_BLOCK_USER_CODE, obj);
		System.out.println("GET REQUEST_CODE_BLOCK_USER_CODE URL ::" + url.toString());
	}
	
	/**
	 * Same body as blockUser, sent to the unblock endpoint under its own request code.
	 */
	public void unBlockUser(Context context ,RequestObserver reqObserver,String blockedUserId) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "unblockUser?");
		String userId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		String tokenId = "";
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		String mBlockedUserId = TextUtils.isEmpty(blockedUserId) ? "" : blockedUserId;
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		Map<String, String> obj = new HashMap<String, String>();
		obj.put("blockedUserId", mBlockedUserId);
		obj.put("userId", userId);
		obj.put("token", tokenId);
		mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_UNBLOCK_USER_CODE, obj);
		System.out.println("GET REQUEST_CODE_UNBLOCK_USER_CODE URL ::" + url.toString());
	}
	
	 /**
	  * POSTs a profile photo as a string field. The reply is handled by the shared status parser
	  * under REQUEST_CODE_SET_USER_PROFILE_IMAGE_CODE.
	  */
	 public void setUserImage(Context context ,RequestObserver reqObserver,String userImage) {
			this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "setProfilePhoto?");
			String userId = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			// The photo string is sent exactly as passed, and null or empty becomes "".
			String mUserImage = TextUtils.isEmpty(userImage) ? "" : userImage;
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("photo", mUserImage);
			// photoType is always png, whatever image the caller supplied.
			obj.put("photoType", "png");
			obj.put("userId", userId);
			obj.put("token", tokenId);
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_SET_USER_PROFILE_IMAGE_CODE, obj);
			System.out.println("GET REQUEST_CODE_SET_USER_PROFILE_IMAGE_CODE URL ::" + url.toString());
		}
	 
	 /**
	  * Removes the profile photo, sending only userId and token. The reply goes to the same status
	  * parser as setUserImage but tagged with the delete code.
	  */
	 public void deleteUserImage(Context context ,RequestObserver reqObserver){
		 this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "removeProfilePhoto?");
			String userId = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("userId", userId);
			obj.put("token", tokenId);
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_DELETE_USER_PROFILE_IMAGE_CODE, obj);
			System.out.println("GET REQUEST_CODE_DELETE_USER_PROFILE_IMAGE_CODE URL ::" + url.toString());
	 }
	 
	 
	 /**
	  * POSTs the current coordinates to fetch nearby fans. The reply is parsed by
	  * parseNearbyFansResponse into NearbyFansDTO entries.
	  */
	 public void getNearByFans(Context context ,RequestObserver reqObserver,double lattitute,double longitude) {
			this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "getNearbyFans?");
			String userId = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			// Coordinates are sent as String.valueOf text. For example, 12.5 and 77.25 become
			// "12.5" and "77.25".
			obj.put("lat", String.valueOf(lattitute));
			obj.put("lon", String.valueOf(longitude));
			obj.put("userId", userId);
			obj.put("token", tokenId);
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_NEARBY_FANS_CODE, obj);
			System.out.println("GET REQUEST_CODE_GET_NEARBY_FANS_CODE URL ::" + url.toString()+"latt = "+lattitute+"long = "+longitude);
		}
	 
	 
	 
	 /**
	  * Sends the same body as getNearByFans to the location endpoint.
	  */
	 public void updateUserLocation(Context context ,RequestObserver reqObserver,double lattitute,double longitude) {
			this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "setLocation?");
			String userId = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("lat", String.valueOf(lattitute));
			obj.put("lon", String.valueOf(longitude));
			obj.put("userId", userId);
			obj.put("token", tokenId);
			// Code 27 has no case in onParsingCompleted, so a successful reply is not reported to
			// the observer. A network failure still reaches it through onError.
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_UPDATE_USER_LOCATION_CODE, obj);
			System.out.println("GET REQUEST_CODE_UPDATE_USER_LOCATION_CODE URL ::" + url.toString()+"latt = "+lattitute+"long = "+longitude);
		}
	 
	 
	 
	 /**
	  * Fetches the user's favourite users. parseUserFavsResponse parses the favouriteUsers array
	  * with the same fan parser used for nearby fans.
	  */
	 public void getUserFavs(Context context ,RequestObserver reqObserver){
		 this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "getFavouriteUsers?");
			String userId = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("userId", userId);
			obj.put("token", tokenId);
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_USER_FAVS_CODE, obj);
			System.out.println("GET REQUEST_CODE_GET_USER_FAVS_CODE URL ::" + url.toString());
	 }
	 
	 
	 /**
	  * Fetches the inbox. It sends the lastRetrievalTime stored on the user record, and
	  * parseUserInboxResponse writes the new value returned by the server back to the database.
	  */
	 public void getUserInbox(Context context ,RequestObserver reqObserver){
		 this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "getUserInbox?");
			String userId = "";
			String lastRetrievalTime = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
				// lastRetrievalTime lives on the database user record, and each inbox or message
				// reply updates it, so successive calls send the time from the previous reply.
				lastRetrievalTime = user.getAttributes("lastRetrievalTime");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("userId", userId);
			obj.put("token", tokenId);
			// An absent retrieval time is sent as "".
			obj.put("lastRetrievalTime", lastRetrievalTime == null ? "" : lastRetrievalTime);
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_USER_INBOX_CODE, obj);
			System.out.println("GET REQUEST_CODE_GET_USER_FAVS_CODE URL ::" + url.toString());
	 }
	 
	 
	 /**
	  * Same body as getUserInbox, but the reply is parsed by parseUserMessagesResponse, which
	  * reads messages and the retrieval time under grid.chatMessages.
	  */
	 public void getUserInboxMessages(Context context ,RequestObserver reqObserver){
		 this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "getInboxMessages?");
			String userId = "";
			String lastRetrievalTime = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
				lastRetrievalTime = user.getAttributes("lastRetrievalTime");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("userId", userId);
			obj.put("token", tokenId);
			obj.put("lastRetrievalTime", lastRetrievalTime == null ? "" : lastRetrievalTime);
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_USER_MESSAGES_CODE, obj);
			System.out.println("GET REQUEST_CODE_GET_USER_MESSAGES_CODE URL ::" + url.toString());
	 }
	 
	 
	 /**
	  * Looks up profiles for several user ids joined by commas. userIds must be non-null, because
	  * its toString and size are used directly. Only the token and the id list are sent, not the
	  * caller's userId.
	  */
	 public void getUserInboxUsers(Context context ,RequestObserver reqObserver,ArrayList<String> userIds){
		 this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "getInboxUsers?");
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			// Logs the id list before the list is joined.
			System.out.println("USERIDS>>>>>>>>"+userIds.toString());
			StringBuilder sb = new StringBuilder();
			if(userIds.size()>0){
			// A comma follows each id once anything has been appended, so only leading empty ids
			// get no comma. For example, [a, b] builds "a,b," and [, b] builds "b,".
			for (String string : userIds) {
				sb.append(string);
				if(sb.length()>0)
				sb.append(",");
			}
			}
			// The single trailing comma is then removed, so [a, b] is sent as "a,b". An empty list
			// is sent as "".
			if(sb.length()>0)
			   if(sb.charAt(sb.length()-1) == ',')
			   {
			       sb = sb.deleteCharAt(sb.length()-1);
			   }
			// The reply's inboxUsers array is parsed by the same fan parser used for nearby fans.
			Map<String, String> obj = new HashMap<String, String>();
			obj.put("token", tokenId);
			obj.put("userIds", sb.toString());
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_INBOX_USERS_CODE, obj);
			System.out.println("GET REQUEST_CODE_GET_INBOX_USERS_CODE URL ::" + url.toString());
	 }
	 
	 
	 
	 /**
	  * Saves a chat message from the current user to toUserId and also sends lastRetrievalTime.
	  * The reply shares parseUserMessagesResponse with getUserInboxMessages, so it can return
	  * newer messages, store them and update the stored retrieval time.
	  */
	 public void getSendUserChatMessages(Context context ,RequestObserver reqObserver,String toUserId,String message){
		 this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "saveChatMessage?");
			String userId = "";
			String lastRetrievalTime = "";
			UserDTO user = getUser(context);
			if (user != null) {
				userId = user.getAttributes("userId");
				lastRetrievalTime = user.getAttributes("lastRetrievalTime");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
			}
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			Map<String, String> obj = new HashMap<String, String>();
			// The sender is always the stored user, and null recipient or message text is sent as
			// "".
			obj.put("fromUserId", userId);
			obj.put("toUserId", toUserId == null ? "" : toUserId);
			obj.put("message", message == null ? "" : message);
			obj.put("token", tokenId);
			obj.put("lastRetrievalTime", lastRetrievalTime == null ? "" : lastRetrievalTime);
			mFmjJsonParser.getJSONFromUrlPost(url.toString(),REQUEST_CODE_GET_USER_CHAT_MSGS_CODE, obj);
			System.out.println("GET REQUEST_CODE_GET_USER_CHAT_MSGS_CODE URL ::" + url.toString());
	 }
	 
	 
	 
	 
	 /**
	  * Requests teams using the same competition choice as getScore, always for page 0. The reply
	  * goes to parseSetLeagueResponse, the parser also used for setLeague, which stores the teams
	  * and completes with null.
	  */
	 public void getTeams(Context context ,RequestObserver reqObserver){
		 this.context = context;
			this.reqObserver = reqObserver;
			StringBuilder url = new StringBuilder(getBaseURL(context) + "getTeams?");
			String userId = "";
			String competitionId  = "";
			UserDTO user = getUser(context);
			boolean competetionUpdated = false;
			if (user != null) {
				userId = user.getAttributes("userId");
				competitionId = user.getAttributes("favLeagues");
			}
			AppDTO app = getAppDTO(context);
			String tokenId = "";
			if (app != null) {
				tokenId = app.getAttributes("token");
				// For example, a user with favLeagues 3 sends competitionId=3 and
				// competitionUpdated=true, and without favLeagues the app default is sent with
				// false.
				if(TextUtils.isEmpty(competitionId))
					competitionId =app.getAttributes("defaultCompetitionId");
					else
					competetionUpdated = true;
			}
			url.append("userId="+userId+"&");
			url.append("token="+tokenId+"&");
			// The page is fixed at 0 here, so the shared page counters do not affect the team
			// list.
			url.append("pageNum=0&");
			url.append("competitionUpdated="+String.valueOf(competetionUpdated)+"&");
			url.append("competitionId="+competitionId);
			JsonParser mFmjJsonParser = new JsonParser();
			mFmjJsonParser.setJsonParserListener(this);
			mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_GET_TEAMS);
			System.out.println("GET REQUEST_CODE_GET_TEAMS URL ::" + url.toString().replace("token=" + tokenId, "token=***"));
	 }
	 
	 
	 
	/**
	 * Turns on an alert for one match. parseFixtureAlertResponse reports the status and matchId
	 * together with this request code.
	 */
	public void setFixtureAlert(Context context ,RequestObserver reqObserver, String matchId) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "setMatchAlert?");
		String userId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		url.append("userId=" + userId + "&");
		url.append("token=" + tokenId + "&");
		// matchId is appended unchecked and unencoded, so a null value appears as the text null in
		// the query.
		url.append("matchId=" + matchId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		System.out.println("REQUEST_CODE_SET_FIXTURE_ALERT URL " + url.toString().replace("token=" + tokenId, "token=***"));
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_SET_FIXTURE_ALERT);
	}
	
	/**
	 * Same query as setFixtureAlert but sent to the remove endpoint. The result DTO carries
	 * REQUEST_CODE_REMOVE_FIXTURE_ALERT, so one observer can handle both.
	 */
	public void removeFixtureAlert(Context context ,RequestObserver reqObserver  ,String matchId) {
		this.context = context;
		this.reqObserver = reqObserver;
		StringBuilder url = new StringBuilder(getBaseURL(context) + "removeMatchAlert?");
		String userId = "";
		String tokenId = "";
		UserDTO user = getUser(context);
		if (user != null) {
			userId = user.getAttributes("userId");
		}
		AppDTO app = getAppDTO(context);
		if (app != null) {
			tokenId = app.getAttributes("token");
		}
		url.append("userId=" + userId + "&");
		url.append("token=" + tokenId + "&");
		url.append("matchId=" + matchId);
		JsonParser mFmjJsonParser = new JsonParser();
		mFmjJsonParser.setJsonParserListener(this);
		System.out.println("REMOVE_FIXTURE_ALERT_URL URL " + url.toString().replace("token=" + tokenId, "token=***"));
		mFmjJsonParser.getJSONFromUrl(url.toString(),REQUEST_CODE_REMOVE_FIXTURE_ALERT);
	}
	/**
	 * Loads the bundled getItem_NEWS.json asset as a UTF-8 string and returns null after any I/O
	 * error.
	 */
	public String getTextFromFile(Context mContext) {
		String json = null;
		try {
			InputStream is;
			is = mContext.getAssets().open("getItem_NEWS.json");
			// available() is taken as the full size, and a single read fills the buffer, so the
			// result holds as many bytes as that one read returned.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			// The bytes are decoded as UTF-8 whatever the asset's actual encoding.
			json = new String(buffer, "UTF-8");
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

	/**
	 * Saves user and app data, converts each news entry, and hands the list to the observer.
	 * Unlike scores and fixtures, news is not written to the database here.
	 */
	public void parseNewsResponse(JSONObject response) {
		try {
			_response = response;
			// A reply without grid reports nothing to the observer, neither completion nor error.
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");

				// User data
				if (grid.has("user")) {
					// User and app records are saved before the news is read, so a later failure
					// inside the news array still leaves the refreshed token and user data stored.
					JSONObject userItem = grid.getJSONObject("user");
					parseUserData(userItem);
				}
				// App data
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				// A missing news array is reported as a server error, while an empty array
				// completes with an empty list.
				if (grid.has("news")) {
					ArrayList<NewsItems> newsItemList = new ArrayList<NewsItems>();
					JSONArray ItemsArr = grid.getJSONArray("news");
					System.out.println("ITEM Array Size :" + ItemsArr.length());
					for (int i = 0; i < ItemsArr.length(); i++) {
						JSONObject newsItem = ItemsArr.getJSONObject(i);
						// jsonObjectToNewsItem uses getString for most fields, so one entry
						// missing a required key throws, and the whole reply becomes a server
						// error rather than that item being skipped.
						newsItemList.add(jsonObjectToNewsItem(newsItem));
					}

				
					if (reqObserver != null)
						reqObserver.onRequestCompleted(newsItemList);

				} else {
					// The error message is the localised server_error string, with null in place
					// of a request code.
					if (reqObserver != null)
						reqObserver.onError(context
								.getString(R.string.server_error), null);
				}
			}

		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GetNews", e.getMessage());
			if (reqObserver != null)
				reqObserver.onError(context.getString(R.string.server_error),
						null);
		}
	}

	/**
	 * Unlike news, scores are written through DBWrapper.addScore before the observer is told. A
	 * failed insert is only logged, and the list is still delivered.
	 */
	private void parseScoreResponse(JSONObject response) {
		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");

				// User data
				if (grid.has("user")) {
					JSONObject userItem = grid.getJSONObject("user");
					parseUserData(userItem);
				}
				// App data
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				if (grid.has("scores")) {
					ArrayList<ScoresDTO> scoreItemList = new ArrayList<ScoresDTO>();
					JSONArray ItemsArr = grid.getJSONArray("scores");
					System.out.println("ScoresDTO Array Size :" + ItemsArr.length());
					for (int i = 0; i < ItemsArr.length(); i++) {
						JSONObject newsItem = ItemsArr.getJSONObject(i);
						ScoresDTO scoreItem = jsonObjectToScoreItem(newsItem);
						scoreItemList.add(scoreItem);
					}

					// No database call is made for an empty list, but the observer still receives
					// it.
					int newsArrSize = scoreItemList.size();
					if (newsArrSize > 0) {
						long startTime = System.currentTimeMillis();
						// Insertion time is measured with currentTimeMillis around the call and
						// printed afterwards.
						boolean success = DBWrapper.addScore(scoreItemList,context);
						if (success)
							System.out.println("SCORE added successfully ");
						else
							System.out.println("SCORE added failed ");
						long diff = System.currentTimeMillis() - startTime;
						System.out.println("SCORE DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: " + Long.toString(diff) + "ms");
					}

					if (reqObserver != null)
						reqObserver.onRequestCompleted(scoreItemList);

				} else {
					if (reqObserver != null)
						reqObserver.onError(context.getString(R.string.server_error),null);
				}
			}

		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GETSCORE", e.getMessage());
			if (reqObserver != null)
				reqObserver.onError(context.getString(R.string.server_error),null);
		}
	}

	/**
	 * Same flow as parseScoreResponse, but for the fixtures array, using jsonObjectToFixtureItem
	 * and DBWrapper.addFixtures.
	 */
	private void parseFixturesResponse(JSONObject response) {
		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");

				// User data
				if (grid.has("user")) {
					JSONObject userItem = grid.getJSONObject("user");
					parseUserData(userItem);
				}
				// App data
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}

				if (grid.has("fixtures")) {
					ArrayList<FixturesDTO> fixturesItemList = new ArrayList<FixturesDTO>();
					JSONArray ItemsArr = grid.getJSONArray("fixtures");
					System.out.println("ITEM Array Size :" + ItemsArr.length());
					for (int i = 0; i < ItemsArr.length(); i++) {
						JSONObject newsItem = ItemsArr.getJSONObject(i);
						FixturesDTO fixtureItem = jsonObjectToFixtureItem(newsItem);
						fixturesItemList.add(fixtureItem);
					}

					int newsArrSize = fixturesItemList.size();
					if (newsArrSize > 0) {
						long startTime = System.currentTimeMillis();
						// Fixtures are stored before the observer is called, so a callback that
						// reads getFixtureItems sees the new rows if the insert succeeded.
						boolean success = DBWrapper.addFixtures(fixturesItemList , context);
						if (success)
							System.out.println("FIXTURES added successfully ");
						else
							System.out.println("FIXTURES added failed ");
						long diff = System.currentTimeMillis() - startTime;
						System.out.println("FIXTURES DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "
								+ Long.toString(diff) + "ms");
					}

					if (reqObserver != null) {
						reqObserver.onRequestCompleted(fixturesItemList);
					}

				} else {
					if (reqObserver != null) {
						reqObserver.onError(
								context.getString(R.string.server_error), null);
					}
				}
			}

		} catch (JSONException e) {
			if (reqObserver != null)
				reqObserver.onError(context.getString(R.string.server_error),null);
			Log.d("EXCEPTIONS >>> GETFIXTURES", e.getMessage());
		}
	}
	/**
	 * Handles both setLeague and getTeams replies. It stores user and app data, then the team list
	 * tagged with the reply's seasonId, and always completes with null, so observers read the
	 * teams back from the database.
	 */
	public void parseSetLeagueResponse(JSONObject response) {

		String mSeasonId = "";
		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// User data
				if (grid.has("user")) {
					JSONObject userItem = grid.getJSONObject("user");
					parseUserData(userItem);
				}
				// App data
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				// seasonId is read before teams so parseTeams can stamp it on every team. If it is
				// absent, each team gets "" as its season id.
				if (grid.has("seasonId")) {
					mSeasonId = grid.optString("seasonId");
				}
				// A reply without a teams array leaves stored teams untouched, and the null
				// completion is still sent.
				if (grid.has("teams")) {
					JSONArray ItemsArr = grid.getJSONArray("teams");
					parseTeams(ItemsArr,mSeasonId );
				}
			}
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GetTeam", e.getMessage());
		}

		// Completion is sent outside the try, so a JSONException is only logged and never reported
		// as an error, and the observer cannot tell a failed parse from success.
		if (reqObserver != null)
			reqObserver.onRequestCompleted(null);
	}
	
	/**
	 * Applies grid.teamData through parseTeamData. Like parseSetLeagueResponse, it completes with
	 * null whether or not parsing threw.
	 */
	public void parseSetTeamResponse(JSONObject response) {

		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// Without teamData nothing is updated, and the null completion below is still
				// sent.
				if (grid.has("teamData")) {
					JSONObject teamData = grid.getJSONObject("teamData");
					parseTeamData(teamData);
				}
			}
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> setTeam", e.getMessage());
		}

		// The observer gets null here. The updated team data is read from UserTeam or the
		// database, not from this callback.
		if (reqObserver != null)
			reqObserver.onRequestCompleted(null);
	}
	/**
	 * Counts success only when grid.app.statusCode is "0". A missing grid or app keeps the initial
	 * "-1", and a missing statusCode gives "" from optString; both are reported as "failure".
	 */
	public void parseSetNotificationResponse(JSONObject response) {
		String status = "-1";
		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					status = appItem.optString("statusCode");
				}
			}
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GetTeam", e.getMessage());
		}

		// status is never null here, since it starts as "-1" and optString returns text, so
		// status.equals runs without a null check. On success the observer receives the string
		// "0".
		if (reqObserver != null &  status.equals("0"))
			reqObserver.onRequestCompleted(status);
		else if (reqObserver != null)
			reqObserver.onError("failure", null);
	}

	 
	/**
	 * Converts each rankingData entry into a RankDTO. A missing rankingData array is a server
	 * error, while an empty array completes with an empty list.
	 */
	public void parseGetRankingResponse(JSONObject response) {
		_response = response;
		try {
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");

				if (grid.has("rankingData")) {
					ArrayList<RankDTO> rankList = new ArrayList<RankDTO>();
					JSONArray ItemsArr = grid.getJSONArray("rankingData");
					System.out.println("ITEM Array Size :" + ItemsArr.length());
					for (int i = 0; i < ItemsArr.length(); i++) {
						JSONObject rankItem = ItemsArr.getJSONObject(i);
						// jsonObjectToRankItem reads every field with opt methods, so an entry
						// with missing keys still produces a RankDTO with "" or 0 values instead
						// of failing.
						rankList.add(jsonObjectToRankItem(rankItem));
					}

					if (reqObserver != null)
						reqObserver.onRequestCompleted(rankList);
				} else {
					if (reqObserver != null)
						reqObserver.onError(context
								.getString(R.string.server_error), null);
				}

			}
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GetRanking", e.getMessage());
			if (reqObserver != null)
				reqObserver.onError(context.getString(R.string.server_error),
						null);
		}

	

		
	}

	/**
	 * Stores user, app and competition data, then completes with null even after a JSONException,
	 * so observers read competitions back with getLeagues.
	 */
	public void parseCompetitionResponse(JSONObject response) {
		JSONArray ItemsArr;
		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// User data
				if (grid.has("user")) {
					JSONObject userItem = grid.getJSONObject("user");
					parseUserData(userItem);
				}
				// App data
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				if (grid.has("competitions")) {
					ItemsArr = grid.getJSONArray("competitions");
					parseCompetitions(ItemsArr);
				}

			}
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GetCompetitions", e.getMessage());
		}

		// Like the set-league parser, this signals completion outside the try, so parse failures
		// are only logged.
		if (reqObserver != null)
			reqObserver.onRequestCompleted(null);
	}

	/**
	 * Handles the launch reply. Each block is optional, but they share one try, so a JSONException
	 * stops every later block while completion with null is still sent.
	 */
	public void parseTokenResponse(JSONObject response) {
		JSONArray ItemsArr;
		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// User data
				if (grid.has("user")) {
					JSONObject userItem = grid.getJSONObject("user");
					parseUserData(userItem);
				}
				// App data
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				// Versions saved here are sent back by the next callLaunchAPI call as
				// constantsVersion, msgVersion and competitionVersion.
				if (grid.has("versions")) {
					JSONObject appItem = grid.getJSONObject("versions");
					parseVersionData(appItem);
				}
				// Constants must be parsed before competitions, because parseConstants stores the
				// team icon base URL that parseCompetitions prefixes onto every competition icon.
				if (grid.has("constants")) {
					ItemsArr = grid.getJSONArray("constants");
					System.out.println("CONSTANTS Array Size :"
							+ ItemsArr.length());
					parseConstants(ItemsArr);
				}
				// Competitions read the base URL that the constants block may just have updated.
				if (grid.has("competitions")) {
					ItemsArr = grid.getJSONArray("competitions");
					System.out.println("COMPETITIONS Array Size :"
							+ ItemsArr.length());
					parseCompetitions(ItemsArr);
				}
				if (grid.has("messages")) {
					ItemsArr = grid.getJSONArray("messages");
					System.out.println("MESSAGES Array Size :"
							+ ItemsArr.length());
					parseMessages(ItemsArr);
				}
			}
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GetTeam", e.getMessage());
		}

		// The observer always receives null. Launch data is read back through getUser, getAppDTO,
		// getConstants, getMessage and the other static readers.
		if (reqObserver != null)
			reqObserver.onRequestCompleted(null);
	}

	/**
	 * Collects key/value constants into one Constants object and saves it. The country list key
	 * and the team icon URL key get extra handling first.
	 */
	private void parseConstants(JSONArray arrConst) {
		com.vallevel.corner.model.Constants appDTO_obj = new com.vallevel.corner.model.Constants();
		for (int i = 0; i < arrConst.length(); i++) {
			try {
				JSONObject userItem = arrConst.optJSONObject(i);
				if (userItem.has("key") && userItem.has("value")) {
					String key = userItem.getString("key");
					// Entries with an empty key are skipped and are not saved.
					if(TextUtils.isEmpty(key))
						continue;
					// Keys are matched ignoring case. The country entry's value is an array stored
					// through parseCountries and is not kept in the Constants object.
					if(key.equalsIgnoreCase("kickon.app.countryCodeAndNames")){
					JSONArray ItemsArr = userItem.getJSONArray("value");
					parseCountries(ItemsArr);
					}else if(key.equalsIgnoreCase("kickon.app.teamIconURL")){
						// The icon base URL is kept on the application object for the parsers that
						// build icon URLs, and it is also saved with the other constants.
						CornerApplication.getApplication().setBaseTeamImageURL(userItem.getString("value"));
						appDTO_obj.setAttributes(key, userItem.getString("value"));
					}else
						appDTO_obj.setAttributes(key, userItem.getString("value"));
				}
			} catch (JSONException e) {
				// A bad entry is logged and skipped, and the remaining entries are still
				// collected.
				System.out.println("User data parsing ERROR " + e.getMessage());
			}
		}
		long startTime = System.currentTimeMillis();
		// Saved once after the loop, even when no entry was usable.
		boolean success = DBWrapper.insertConstantsInDB(appDTO_obj, context);
		if (success)
			System.out.println("Constants added successfully ");
		else
			System.out.println("Constants added failed ");
		long diff = System.currentTimeMillis() - startTime;
		System.out.println("Constants DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "
				+ Long.toString(diff) + "ms");
	}
		/**
		 * Builds one CountryDTO per entry from the short keys cc and cn, leaving a field unset
		 * when its key is absent. The whole list is saved even when empty.
		 */
		private void parseCountries(JSONArray itemsArr) {
			ArrayList<CountryDTO> msgList = new ArrayList<CountryDTO>();
			for (int i = 0; i < itemsArr.length(); i++) {
				try {
					JSONObject userItem = itemsArr.optJSONObject(i);
					CountryDTO appDTO_obj = new CountryDTO();
					if (userItem.has("cc")) {
						appDTO_obj.setCountryCode(userItem.getString("cc"));
					}
					if (userItem.has("cn")) {
						appDTO_obj.setCountryName(userItem.getString("cn"));
					}
					// Entries are added even if both keys are missing, as a CountryDTO with no
					// code or name.
					msgList.add(appDTO_obj);
				} catch (JSONException e) {
					System.out.println("Countries data parsing ERROR " + e.getMessage());
				}
			}

			long startTime = System.currentTimeMillis();
			// Unlike competitions, the insert runs even for an empty list.
			boolean success = DBWrapper.insertCountriesInDB(msgList, context);
			if (success)
				System.out.println("Countries added successfully ");
			else
				System.out.println("Countries added failed ");
			long diff = System.currentTimeMillis() - startTime;
			System.out.println("Countries DB INSERTION TIME >>>>>>>>>>>>>>>Exec Time: " + Long.toString(diff) + "ms");
			
			
			
	}

	/**
	 * Builds one Messages object per entry and saves the whole list, including when it is empty.
	 */
	private void parseMessages(JSONArray arrConst) {
		ArrayList<Messages> msgList = new ArrayList<Messages>();
		for (int i = 0; i < arrConst.length(); i++) {
			try {
				JSONObject userItem = arrConst.optJSONObject(i);
				Messages appDTO_obj = new Messages();
				// The key is set only when both key and value exist.
				if (userItem.has("key") && userItem.has("value")) {
					appDTO_obj.setKey(userItem.getString("key"));
				}
				// value and lang are set independently of the key, so an entry with a value but no
				// key is still stored, without a key.
				if (userItem.has("value")) {
					appDTO_obj.setValue(userItem.getString("value"));
				}
				if (userItem.has("lang")) {
					appDTO_obj.setLang(userItem.getString("lang"));
				}
				msgList.add(appDTO_obj);
			} catch (JSONException e) {
				System.out.println("Messages data parsing ERROR " + e.getMessage());
			}
		}

		long startTime = System.currentTimeMillis();
		// All parsed messages, even keyless ones, go to the database in a single call.
		boolean success = DBWrapper.insertMessagesInDB(msgList,context);
		if (success)
			System.out.println("Messages added successfully ");
		else
			System.out.println("Messages added failed ");
		long diff = System.currentTimeMillis() - startTime;
		System.out
				.println("Messages DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "
						+ Long.toString(diff) + "ms");
	}

	/**
	 * Builds one Competitions object per entry with id, name, sid and an icon URL. The list is
	 * saved only when at least one entry parsed.
	 */
	private void parseCompetitions(JSONArray ItemsArr) {
		ArrayList<Competitions> leaguesList = new ArrayList<Competitions>();
		String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
		for (int i = 0; i < ItemsArr.length(); i++) {
			try {
				JSONObject leaguesItem = ItemsArr.getJSONObject(i);
				Competitions leagues_obj = new Competitions();
				// optString returns "" for a missing field, so only a non-object entry makes
				// getJSONObject throw and drops that entry.
				leagues_obj.setId(leaguesItem.optString("competitionId"));
				leagues_obj.setName(leaguesItem.optString("name"));
				leagues_obj.setSid(leaguesItem.optString("sid"));
				// The icon is the team image base URL, then the competition id, then .png. For
				// example, base B and id 8 give B8.png, and a missing id gives B.png.
				leagues_obj.setIcon(baseURL+leaguesItem.optString("competitionId")+".png");
				leaguesList.add(leagues_obj);
			} catch (JSONException e) {
				System.out.println("COMPETITIONS added failed JSONException"
						+ e.getMessage());
			}

		}
		// add it to db
		int leaguesArrSize = leaguesList.size();
		// Nothing is written when no competition parsed, so stored competitions stay as they were.
		if (leaguesArrSize > 0) {
			long startTime = System.currentTimeMillis();
			boolean success = DBWrapper.addCompetitions(leaguesList,context);
			if (success)
				System.out.println("leagues added successfully ");
			else
				System.out.println("leagues added failed ");
			long diff = System.currentTimeMillis() - startTime;
			System.out
					.println("leagues DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "
							+ Long.toString(diff) + "ms");
		}
	}

	/**
	 * Copies the five known version keys into a VersionsDTO and saves it. A JSONException keeps
	 * the keys read so far, and that partial record is still saved.
	 */
	private void parseVersionData(JSONObject appItem) {

		VersionsDTO versionsDTO_obj = new VersionsDTO();
		try {
			if (appItem.has("teams")) {
				versionsDTO_obj.setAttributes("teams",
						appItem.getString("teams"));
			}
			if (appItem.has("competitions")) {
				versionsDTO_obj.setAttributes("competitions",
						appItem.getString("competitions"));
			}
			if (appItem.has("constants")) {
				versionsDTO_obj.setAttributes("constants",
						appItem.getString("constants"));
			}
			if (appItem.has("folders")) {
				versionsDTO_obj.setAttributes("folders",
						appItem.getString("folders"));
			}
			if (appItem.has("messages")) {
				versionsDTO_obj.setAttributes("messages",
						appItem.getString("messages"));
			}

		} catch (JSONException e) {
			System.out.println("Versions added failed EXCEPTION "
					+ e.getMessage());
		}

		// add it to db
		long startTime = System.currentTimeMillis();
		// This insert supplies the record that callLaunchAPI reads with getVersionsDTO, where it
		// must exist.
		boolean success = DBWrapper.insertVersionsDTO(versionsDTO_obj, context);
		if (success)
			System.out.println("Versions added successfully ");
		else
			System.out.println("Versions added failed ");
		long diff = System.currentTimeMillis() - startTime;
		System.out.println("Versions DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "+ Long.toString(diff) + "ms");
	}

	/**
	 * Builds a new AppDTO from the keys present in the reply (statusCode, token, datetime and
	 * defaultCompetitionId) and saves it.
	 */
	private void parseAppData(JSONObject appItem) {
		AppDTO appDTO_obj = new AppDTO();
		try {
			if (appItem.has("statusCode")) {
				appDTO_obj.setAttributes("statusCode",
						appItem.getString("statusCode"));
			}
			if (appItem.has("token")) {
				// The token saved here is the one every request method reads back through
				// getAppDTO and sends.
				appDTO_obj.setAttributes("token", appItem.getString("token"));
			}
			if (appItem.has("datetime")) {
				appDTO_obj.setAttributes("datetime",
						appItem.getString("datetime"));
			}
			if (appItem.has("defaultCompetitionId")) {
				appDTO_obj.setAttributes("defaultCompetitionId",
						appItem.getString("defaultCompetitionId"));
			}

		} catch (JSONException e) {
			System.out.println("App data added failed JSONException "
					+ e.getMessage());
		}

		// add it to db
		long startTime = System.currentTimeMillis();
		// Saved even when parsing threw partway, holding whichever keys were read before the
		// failure.
		boolean success = DBWrapper.insertAppDTO(appDTO_obj, context);
		if (success)
			System.out.println("App data added successfully ");
		else
			System.out.println("App data added failed ");
		long diff = System.currentTimeMillis() - startTime;
		System.out
				.println("DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "
						+ Long.toString(diff) + "ms");
	}

	/**
	 * Builds one Team per entry and saves the list. Unlike competitions, the insert runs even when
	 * the list is empty.
	 */
	private void parseTeams(JSONArray ItemsArr,String seasonId) {
		String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
		ArrayList<Team> teamsList = new ArrayList<Team>();
		System.out.println("ITEM Array Size :" + ItemsArr.length());
		for (int i = 0; i < ItemsArr.length(); i++) {
			try {
				Team team_obj = new Team();
				JSONObject teamItem = ItemsArr.getJSONObject(i);
				team_obj.setId(teamItem.optString("teamId"));
				team_obj.setName(teamItem.optString("name"));
				// The icon URL is the base URL plus the team id plus .png. For example, base B and
				// team 40 give B40.png.
				team_obj.setIcon(baseURL+team_obj.getId()+".png");
				// Every team in this reply gets the same season id, taken from the reply's top
				// level.
				team_obj.setSid(seasonId);
				teamsList.add(team_obj);
			} catch (JSONException e) {
				System.out.println("Team added failed EXCEPTION"+ e.getMessage());
			}

		}
		int newsArrSize = teamsList.size();
		// add it to db
		long startTime = System.currentTimeMillis();
		// The whole list is written in a single DBWrapper call.
		boolean success = DBWrapper.addTeams( teamsList,context);
		if (success)
			System.out.println("Team added successfully ");
		else
			System.out.println("Team added failed ");
		long diff = System.currentTimeMillis() - startTime;
		System.out
				.println("TEAM DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "
						+ Long.toString(diff) + "ms");

	}
	
	/**
	 * Copies a team's colour fields and Twitter handles into ContentValues. The database update
	 * and in-memory changes happen only when the application's UserTeam exists and already holds
	 * TeamInfo for this team id.
	 */
	public void parseTeamData(JSONObject mjObject) {
		 ContentValues valuesFolder = new ContentValues();
		 String teamId = mjObject.optString("teamId");
		 String teamColor = mjObject.optString("teamColor");
		 String teamNameBgColor = mjObject.optString("teamNameBgColor");
		 String teamNameColor = mjObject.optString("teamNameColor");
		 String liveScoreColor = mjObject.optString("liveScoreColor");
		 String twitterHandle = mjObject.optString("twitterHandle");
		 String defaultTwitterHandle = mjObject.optString("defaultTwitterHandle");
		 
		 // Keys in ContentValues name the stored columns that DBWrapper.updateTeamData writes.
		 // Missing fields are stored as "" because optString is used.
		 valuesFolder.put("defaultTwitterHandle", defaultTwitterHandle);
		 valuesFolder.put("liveScoreColor", liveScoreColor);
		 valuesFolder.put("teamColor", teamColor);
		 valuesFolder.put("teamId", teamId);
		 valuesFolder.put("teamNameBgColor", teamNameBgColor);
		 valuesFolder.put("teamNameColor", teamNameColor);
		 valuesFolder.put("twitterHandle", twitterHandle);
		 	
			// With no UserTeam, nothing from this reply is stored anywhere.
			UserTeam userTeam = CornerApplication.getUserTeam();
			if (userTeam != null) {
				// The selected team id is changed even when no TeamInfo exists yet for that id.
				userTeam.setSelectedTeamId(mjObject.optString("teamId"));
				TeamInfo teamInfo = userTeam.getTeamInfo(mjObject.optString("teamId"));
				if (teamInfo != null) {
					DBWrapper.updateTeamData(context, valuesFolder);
					teamInfo.setTeamId(mjObject.optString("teamId"));
					teamInfo.addConstant(teamId, teamColor, teamNameBgColor, teamNameColor, liveScoreColor, twitterHandle, defaultTwitterHandle);
					// The league name is not part of this reply. It is read back from the stored
					// team data after the update.
					teamInfo.setLeagueName(DBWrapper.getTeamData(context, "leagueName"));
				}
			}
	}
	
   /**
    * Shared by the nearby fans, inbox users and favourite users replies. Each field is set only
    * when its key is present, and an entry that throws is logged and left out.
    */
   private ArrayList<NearbyFansDTO> parseNearByFans( JSONArray ItemsArr) {
		ArrayList<NearbyFansDTO> fanList = new ArrayList<NearbyFansDTO>();
		System.out.println("ITEM Array Size :" + ItemsArr.length());
		for (int i = 0; i < ItemsArr.length(); i++) {
			try {
				JSONObject fanItem = ItemsArr.getJSONObject(i);
				NearbyFansDTO fan_obj = new NearbyFansDTO();
				
				if(fanItem.has("userId"))
					fan_obj.setUserId(fanItem.getString("userId"));
				if(fanItem.has("name"))
					fan_obj.setName(fanItem.getString("name"));
				if(fanItem.has("photoThumbnailUrl"))
					fan_obj.setPhotoThumbnailUrl(fanItem.getString("photoThumbnailUrl"));
				if(fanItem.has("photoUrl"))
					fan_obj.setPhotoUrl(fanItem.getString("photoUrl"));
				// isOnline must be a JSON boolean or a parseable boolean string. Any other value
				// throws, and that fan is dropped.
				if(fanItem.has("isOnline"))
					fan_obj.setOnline(fanItem.getBoolean("isOnline"));
				if(fanItem.has("favouriteTeam"))
					fan_obj.setTeamName(fanItem.getString("favouriteTeam"));
				if(fanItem.has("distance"))
					fan_obj.setDistance(fanItem.getString("distance"));
				
			// Entries with none of the keys are still added, as an empty NearbyFansDTO.
			fanList.add(fan_obj);

			} catch (JSONException e) {
				System.out.println("FAN retrieve failed EXCEPTION"
						+ e.getMessage());
			}

		}
		return fanList;
	   }
   
   
   
   /**
    * Each inbox entry pairs the other user's profile, read with the same keys as parseNearByFans,
    * with that conversation's messages.
    */
   private ArrayList<UserInboxDTO> parseInbox( JSONArray ItemsArr) {
		ArrayList<UserInboxDTO> fanList = new ArrayList<UserInboxDTO>();
		System.out.println("ITEM Array Size :" + ItemsArr.length());
		for (int i = 0; i < ItemsArr.length(); i++) {
			try {
				UserInboxDTO mUserInboxDTO = new UserInboxDTO();
				JSONObject fanItem = ItemsArr.getJSONObject(i);
				NearbyFansDTO fan_obj = new NearbyFansDTO();
				
				if(fanItem.has("userId"))
					fan_obj.setUserId(fanItem.getString("userId"));
				if(fanItem.has("name"))
					fan_obj.setName(fanItem.getString("name"));
				if(fanItem.has("photoThumbnailUrl"))
					fan_obj.setPhotoThumbnailUrl(fanItem.getString("photoThumbnailUrl"));
				if(fanItem.has("photoUrl"))
					fan_obj.setPhotoUrl(fanItem.getString("photoUrl"));
				if(fanItem.has("isOnline"))
					fan_obj.setOnline(fanItem.getBoolean("isOnline"));
				if(fanItem.has("favouriteTeam"))
					fan_obj.setTeamName(fanItem.getString("favouriteTeam"));
				if(fanItem.has("distance"))
					fan_obj.setDistance(fanItem.getString("distance"));
				// The profile is attached before messages are read, so an entry whose messages
				// array is absent still has its profile.
				mUserInboxDTO.setNearbyFansDTO(fan_obj);
				// parseUserChatMessages also writes these messages to the database, so parsing an
				// inbox stores every conversation's messages as a side effect.
				if(fanItem.has("messages")){
					//User inbox objects
					JSONArray ItemsArrMsg = fanItem.getJSONArray("messages");
					ArrayList<UserMessageDTO> mChatMsgList = parseUserChatMessages(ItemsArrMsg);
					mUserInboxDTO.setMessageList(mChatMsgList);
				}
				
				
			fanList.add(mUserInboxDTO);

			} catch (JSONException e) {
				System.out.println("INBOX retrieve failed EXCEPTION"
						+ e.getMessage());
			}

		}
		return fanList;
	   }
   
   
   /**
    * Converts chat message entries and stores them through DBWrapper.addMessageInDB before
    * returning them, so every caller saves messages as a side effect.
    */
   private ArrayList<UserMessageDTO> parseUserChatMessages( JSONArray ItemsArr) {
		ArrayList<UserMessageDTO> fanList = new ArrayList<UserMessageDTO>();
		System.out.println("ITEM Array Size :" + ItemsArr.length());
		for (int i = 0; i < ItemsArr.length(); i++) {
			try {
				JSONObject fanItem = ItemsArr.getJSONObject(i);
				UserMessageDTO fan_obj = new UserMessageDTO();
				
				if(fanItem.has("toUserId"))
					fan_obj.setToUserId(fanItem.getString("toUserId"));
				if(fanItem.has("fromUserId"))
					fan_obj.setFromUserId(fanItem.getString("fromUserId"));
				if(fanItem.has("messageId"))
					fan_obj.setMessageId(fanItem.getString("messageId"));
				if(fanItem.has("message"))
					fan_obj.setMessage(fanItem.getString("message"));
				// A non-empty timestamp is reformatted to the device locale by CalendarTools from
				// the yyyy-MM-dd HH:mm:ss pattern. An empty one leaves the timestamp unset.
				if(fanItem.has("timestamp")){
					String timestamp = fanItem.getString("timestamp");
					if (!TextUtils.isEmpty(timestamp)) {
						// The pattern given here describes the incoming text, so a timestamp in
						// another shape is formatted by whatever CalendarTools does with a
						// mismatch.
						timestamp = CalendarTools.getDateStringInLocale(
								timestamp, "yyyy-MM-dd HH:mm:ss");
						fan_obj.setTimestamp(timestamp);
					}
				}
				fanList.add(fan_obj);

			} catch (JSONException e) {
				System.out.println("FAN retrieve failed EXCEPTION"
						+ e.getMessage());
			}

		}
		
		
		
		// The database insert runs only when at least one message parsed.
		int leaguesArrSize = fanList.size();
		// add it to db
		if (leaguesArrSize > 0) {
			long startTime = System.currentTimeMillis();
			// Storing happens before the list returns, so by the time the observer is called the
			// messages are already in the database.
			boolean success = DBWrapper.addMessageInDB(context, fanList);
			if (success)
				System.out.println("messages added successfully ");
			else
				System.out.println("messages added failed ");
			long diff = System.currentTimeMillis() - startTime;
			System.out
					.println("messages DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: "
							+ Long.toString(diff) + "ms");
		}
		
		
		
		return fanList;
	   }
   
   /**
    * Saves userId, subscriptionStatus and favouriteCompetitionId from the reply as a new UserDTO.
    * Several parsers call this before reading their own data.
    */
   public void parseUserData(JSONObject userItem) {
		UserDTO userDTO = new UserDTO();
		try {
			if (userItem.has("userId")) {
				userDTO.setAttributes("userId",userItem.getString("userId"));
			}
			if (userItem.has("subscriptionStatus")) {
				userDTO.setAttributes("subscriptionStatus",userItem.getString("subscriptionStatus"));
			}
			if (userItem.has("favouriteCompetitionId")) {
				userDTO.setAttributes("favouriteCompetitionId",userItem.getString("favouriteCompetitionId"));
			}
			
		} catch (JSONException e) {
			System.out.println("User data parsing ERROR " + e.getMessage());
		}

		// add it to db
		long startTime = System.currentTimeMillis();
		// Like the other record inserts, a failure is only printed, and parsing continues with
		// whatever was stored before.
		boolean success = DBWrapper.insertUserDTO(userDTO, context);
		if (success)
			System.out.println("User data added successfully ");
		else
			System.out.println("User data added failed ");
		long diff = System.currentTimeMillis() - startTime;
		System.out.println("DB INSERTION TIME >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Exec Time: " + Long.toString(diff) + "ms");
	}
	 /**
	  * Static readers that return what the parsers stored, so screens can read data without
	  * holding a parser instance.
	  */
	 public static ArrayList<NewsItems> getNewsItems(Context context){
		 return DBWrapper.getNewsItems(context);
	 }
	 public static ArrayList<ScoresDTO> getScoreItems(Context context){
		 return DBWrapper.getScoreItems(context);
	 }
	 /**
	  * Looks up a single stored score by match id.
	  */
	 public static ScoresDTO getScoreItems(Context context,String matchId){
		 return DBWrapper.getScoreItems(context,matchId);
	 }
	 public static ArrayList<FixturesDTO> getFixtureItems(Context context){
		 return DBWrapper.getFixtureItems(context);
	 }
	 public static FixturesDTO getFixtureItems(Context context,String matchId){
		 return DBWrapper.getFixtureItems(context,matchId);
	 }
	 public static ArrayList<Team> getTeams(Context context){
		 return DBWrapper.getTeams(context);
	 }
	 public static ArrayList<TeamDto> getCompetitionTeams(Context context){
		 return DBWrapper.getCompetitionTeams(context);
	 }
	 public static ArrayList<CompetitionsDto> getCompetitionDtos(Context context){
		 return DBWrapper.getCompetitionDto(context);
	 }
	
	 public static ArrayList<Competitions> getLeagues(Context context){
		 return DBWrapper.getCompetitions(context);
	}
	 /**
	  * Reads the user from the in-memory launch data held by UserTeam, not from the database. It
	  * returns null when either UserTeam or its LaunchDto is not set.
	  */
	 public static CornerUserDto getCornerUser(Context context){
		 UserTeam userTeam = CornerApplication.getUserTeam();
		 if(userTeam != null){
			 LaunchDto launchDto = userTeam.getLaunchDto();
			 if(launchDto!=null)
				 return launchDto.getUser();
		 }
			 return null;
	 }
	 /**
	  * Database user record. Most request methods take userId, favLeagues and lastRetrievalTime
	  * from it.
	  */
	 public static UserDTO getUser(Context context) {
		return DBWrapper.getUser(context);
	}
	 /**
	  * App record holding the token and defaultCompetitionId used by most request methods.
	  */
	 public static AppDTO getAppDTO(Context context){
		 return DBWrapper.getApp(context); 
	 }
	 /**
	  * Constants saved by parseConstants during launch.
	  */
	 public static Constants getConstants (Context context){
		 return DBWrapper.getConstants(context); 
	 }
	 /**
	  * One stored message looked up by key.
	  */
	 public static Messages getMessage(Context context, String key){
		 return DBWrapper.getMessage(context, key); 
	 }
	 /**
	  * Country list saved by parseCountries from the constants reply.
	  */
	 public static ArrayList<CountryDTO> getCountryList(Context context){
		 return DBWrapper.getCountries(context);
	 }
	


	/**
	 * Routes each reply to its parser by request code. Several codes share a parser, and the
	 * favourite, block and profile image codes all use parseSetUserImageResponse, which keeps the
	 * code in its result.
	 */
	@Override
	public void onParsingCompleted(JSONObject response, int requestCode,int actionCode) {
		System.out.println("onParsingCompleted : :  requestCode = "
				+ requestCode + " " + response);
		// A null response is only logged, and the switch still runs.
		if (response == null) {
			System.out.println("response NULL : : : : : : : : : : : : : ");
		}
		// Codes without a case, such as 27 and 34 and above, fall through without calling the
		// observer.
		switch (requestCode) {

		case REQUEST_CODE_FIRST_LAUNCH:
			parseTokenResponse(response);
			break;
		case REQUEST_CODE_GET_NEWS:
			parseNewsResponse(response);
			break;
		case REQUEST_CODE_GET_SCORE:
			parseScoreResponse(response);
			break;
		case REQUEST_CODE_GET_FIXTURES:
			parseFixturesResponse(response);
			break;
		// The team list from getTeams is parsed and stored the same way as a setLeague reply.
		case REQUEST_CODE_GET_TEAMS:
			parseSetLeagueResponse(response);
			break;
			
		case REQUEST_CODE_GET_COMPETITIONS:
			parseCompetitionResponse(response);
			break;
		case REQUEST_CODE_GET_MYTEAMS:
			parseMyTeamsResponse(response);
			break;
		case REQUEST_CODE_SET_FIXTURE_ALERT:
			parseFixtureAlertResponse(response,REQUEST_CODE_SET_FIXTURE_ALERT);
			break;
		case REQUEST_CODE_REMOVE_FIXTURE_ALERT:
			parseFixtureAlertResponse(response,REQUEST_CODE_REMOVE_FIXTURE_ALERT);
			break;
		case REQUEST_CODE_GET_PREDICT:
			parsePredictResponse(response);
			break;
		// actionCode is used only by this case; every other parser ignores it.
		case REQUEST_CODE_GET_SUBSCRIPTION_STATUS:
			parseSubscriptionResponse(response, actionCode);
			break;
		case REQUEST_CODE_SUBMIT_PREDICT:
			parseSubmitPredictResponse(response);
			break;
		case REQUEST_CODE_SUBMIT_COUNTRY_CODE:
			parseSubmitCountryCodeResponse(response);
			break;
		case REQUEST_CODE_NOTIFICATION_SETTING_CODE:
			parseNotificationSettingResponse(response);
			break;
		case REQUEST_CODE_GET_SCORE_UPDATE_CODE:
			parseScoreUpdateResponse(response);
			break;
		case REQUEST_CODE_SET_USER_NAME_CODE:
			parseSetUserNameResponse(response);
			break;
		case REQUEST_CODE_SET_USER_PROFILE_IMAGE_CODE:
			parseSetUserImageResponse(response,REQUEST_CODE_SET_USER_PROFILE_IMAGE_CODE);
			break;
		case REQUEST_CODE_DELETE_USER_PROFILE_IMAGE_CODE:
			parseSetUserImageResponse(response,REQUEST_CODE_DELETE_USER_PROFILE_IMAGE_CODE);
			break;
		case REQUEST_CODE_GET_NEARBY_FANS_CODE:
			parseNearbyFansResponse(response);
			break;
		// Sending a chat message and fetching inbox messages share one parser, since both replies
		// carry chatMessages.
		case REQUEST_CODE_GET_USER_CHAT_MSGS_CODE:
			parseUserMessagesResponse(response);
			break;
		// These four social actions reuse the status/msg parser, and the code passed in lets the
		// observer tell them apart.
		case REQUEST_CODE_SET_FAV_CODE:
			parseSetUserImageResponse(response,REQUEST_CODE_SET_FAV_CODE);
			break;
		case REQUEST_CODE_REMOVE_FAV_CODE:
			parseSetUserImageResponse(response,REQUEST_CODE_REMOVE_FAV_CODE);
			break;
		case REQUEST_CODE_BLOCK_USER_CODE:
			parseSetUserImageResponse(response,REQUEST_CODE_BLOCK_USER_CODE);
			break;
		case REQUEST_CODE_UNBLOCK_USER_CODE:
			parseSetUserImageResponse(response,REQUEST_CODE_UNBLOCK_USER_CODE);
			break;
		case REQUEST_CODE_GET_USER_FAVS_CODE:
			parseUserFavsResponse(response);
			break;
		case REQUEST_CODE_GET_FAV_USER_DETAIL_CODE:
			parseGetFavUserDetailsResponse(response);
			break;
		case REQUEST_CODE_GET_USER_INBOX_CODE:
			parseUserInboxResponse(response);
			break;
		case REQUEST_CODE_GET_USER_MESSAGES_CODE:
			parseUserMessagesResponse(response);
			break;
		case REQUEST_CODE_GET_INBOX_USERS_CODE:
			parseInboxUsersResponse(response);
			break;
		// setLeague and getTeams replies are handled identically.
		case REQUEST_CODE_SET_LEAGUE:
			 parseSetLeagueResponse(response);
			break;
        case REQUEST_CODE_SET_TEAM:
			parseSetTeamResponse(response);
			break;
        case REQUEST_CODE_SET_NOTIFICATION:
			parseSetNotificationResponse(response);
			break;
        case REQUEST_CODE_GET_RANKING:
			parseGetRankingResponse(response);
			break;
		}
	}

	/**
	 * Completes with null when grid or grid.result is missing. Otherwise it reports status, msg,
	 * credits and points copied as strings, with no request code set on the DTO.
	 */
	private void parseSubmitPredictResponse(JSONObject response) {
		try {
			_response = response;
			HTTPResponseDTO mPredictResponseDTO = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				// App data, including any refreshed token, is stored before the result is read.
				if (grid.has("result")) {
					mPredictResponseDTO = new HTTPResponseDTO();
					JSONObject resultItem = grid.getJSONObject("result");
					if(resultItem.has("status"))
						mPredictResponseDTO.setStatus(resultItem.getString("status"));
					if(resultItem.has("msg"))
						mPredictResponseDTO.setMessage(resultItem.getString("msg"));
					if(resultItem.has("credits"))
						mPredictResponseDTO.setCredits(resultItem.getString("credits"));
					if(resultItem.has("points"))
						mPredictResponseDTO.setPoints(resultItem.getString("points"));
				}
			}
			// The observer is called even when grid is absent, receiving null in that case.
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mPredictResponseDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseSubscriptionResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	}

	/**
	 * Same shape as the predict submission parser, but reads only status and msg.
	 */
	private void parseSubmitCountryCodeResponse(JSONObject response) {

		try {
			_response = response;
			HTTPResponseDTO mPredictResponseDTO = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				if (grid.has("result")) {
					mPredictResponseDTO = new HTTPResponseDTO();
					JSONObject resultItem = grid.getJSONObject("result");
					if(resultItem.has("status"))
						mPredictResponseDTO.setStatus(resultItem.getString("status"));
					if(resultItem.has("msg"))
						mPredictResponseDTO.setMessage(resultItem.getString("msg"));
				}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mPredictResponseDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseSubmitCountryCodeResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	
		
	}
	
	

	/**
	 * Same shape again, but tags the result with REQUEST_CODE_NOTIFICATION_SETTING_CODE so an
	 * observer shared with other status requests can recognise it.
	 */
	private void parseNotificationSettingResponse(JSONObject response) {


		try {
			_response = response;
			HTTPResponseDTO mPredictResponseDTO = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				if (grid.has("result")) {
					mPredictResponseDTO = new HTTPResponseDTO();
					// The code is set only when a result object exists. A reply without result
					// completes with null.
					mPredictResponseDTO.setRequestCode(REQUEST_CODE_NOTIFICATION_SETTING_CODE);
					JSONObject resultItem = grid.getJSONObject("result");
					if(resultItem.has("status"))
						mPredictResponseDTO.setStatus(resultItem.getString("status"));
					if(resultItem.has("msg"))
						mPredictResponseDTO.setMessage(resultItem.getString("msg"));
				}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mPredictResponseDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseSubmitCountryCodeResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	}
	
	
	/**
	 * Reads status and msg directly from grid rather than from grid.result, and creates the result
	 * whenever grid exists.
	 */
	private void parseSetUserNameResponse(JSONObject response) {


		try {
			_response = response;
			HTTPResponseDTO mPredictResponseDTO = null;
			System.out.println("response >>>>>>."+response.toString());
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// Even an empty grid yields a DTO carrying only the request code.
				mPredictResponseDTO = new HTTPResponseDTO();
				mPredictResponseDTO.setRequestCode(REQUEST_CODE_SET_USER_NAME_CODE);
					if(grid.has("status"))
						mPredictResponseDTO.setStatus(grid.getString("status"));
					if(grid.has("msg"))
						mPredictResponseDTO.setMessage(grid.getString("msg"));
				
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mPredictResponseDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseSetUserNameResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	
		
	}
	
	/**
	 * Generic status/msg parser for six request codes: set and delete photo, set and remove
	 * favourite, and block and unblock.
	 */
	private void parseSetUserImageResponse(JSONObject response,int reqType) {

		try {
			_response = response;
			HTTPResponseDTO mPredictResponseDTO = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				mPredictResponseDTO = new HTTPResponseDTO();
				// reqType is copied into the result so one observer can tell which of the six
				// actions this reply belongs to.
				mPredictResponseDTO.setRequestCode(reqType);
					if(grid.has("status"))
						mPredictResponseDTO.setStatus(grid.getString("status"));
					if(grid.has("msg"))
						mPredictResponseDTO.setMessage(grid.getString("msg"));
				
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mPredictResponseDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseSetUserImageResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	
		
	}
	
	/**
	 * Completes with null when grid.fan is absent. A missing isFavourite or isBlocked leaves that
	 * flag at the DTO's default.
	 */
	private void parseGetFavUserDetailsResponse(JSONObject response) {

		FavUserDetailDTO mFavUserDetailDTO = null;
		try {
			_response = response;
			System.out.println("parseGetFavUserDetailsResponse >>>>>>>>>>>"+response);
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// Both flags must be JSON booleans or parseable boolean text, otherwise getBoolean
				// throws and the reply becomes a server error.
				if (grid.has("fan")){
					mFavUserDetailDTO = new FavUserDetailDTO();
					
					JSONObject favObj = grid.getJSONObject("fan");
					if(favObj.has("isFavourite"))
						mFavUserDetailDTO.setFavourite(favObj.getBoolean("isFavourite"));
					if(favObj.has("isBlocked"))
						mFavUserDetailDTO.setBlocked(favObj.getBoolean("isBlocked"));
					
				}
				
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mFavUserDetailDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseSetUserImageResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	
		
	}
	
	/**
	 * Completes with null, not an empty list, when nearbyFans is missing, so observers must handle
	 * both.
	 */
	private void parseNearbyFansResponse(JSONObject response) {

		try {
			_response = response;
			System.out.println("NEARBY FANS RESPONSE>>>>>>>>>>>>>>>>>>>."+_response.toString());
			ArrayList<NearbyFansDTO> fanList = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// An empty nearbyFans array yields an empty list, unlike a missing one.
				if (grid.has("nearbyFans")) {
					JSONArray ItemsArr = grid.getJSONArray("nearbyFans");
					fanList =  parseNearByFans(ItemsArr);
				}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(fanList);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseNearbyFansResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}
	}
	
	
	/**
	 * inboxUsers entries share the nearby-fan format and parser. A missing array completes with
	 * null.
	 */
	private void parseInboxUsersResponse(JSONObject response) {

		try {
			_response = response;
			System.out.println("INBOX FANS RESPONSE>>>>>>>>>>>>>>>>>>>."+_response.toString());
			ArrayList<NearbyFansDTO> fanList = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// Fans dropped by parseNearByFans because of a bad field are simply absent from
				// the list.
				if (grid.has("inboxUsers")) {
					JSONArray ItemsArr = grid.getJSONArray("inboxUsers");
					fanList =  parseNearByFans(ItemsArr);
				}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(fanList);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseInboxUsersResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}
	}

	

	/**
	 * favouriteUsers entries also use the nearby-fan parser. A missing array completes with null.
	 */
	private void parseUserFavsResponse(JSONObject response) {

		try {
			_response = response;
			System.out.println("parseUserFavsResponse FANS RESPONSE>>>>>>>>>>>>>>>>>>>."+_response.toString());
			ArrayList<NearbyFansDTO> fanList = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// For example, two entries where one has a non-boolean isOnline yield a list of
				// one.
				if (grid.has("favouriteUsers")) {
					JSONArray ItemsArr = grid.getJSONArray("favouriteUsers");
					fanList =  parseNearByFans(ItemsArr);
				}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(fanList);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseUserFavsResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}
	}
	
	/**
	 * Stores the server's lastRetrievalTime before parsing the inbox, so the next inbox or message
	 * request sends it. Messages in each conversation are saved by parseUserChatMessages.
	 */
	private void parseUserInboxResponse(JSONObject response) {

		try {
			_response = response;
			System.out.println("parseUserInboxResponse FANS RESPONSE>>>>>>>>>>>>>>>>>>>."+_response.toString());
			ArrayList<UserInboxDTO> mInboxList = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// The retrieval time is stored only when the key is present, so a reply without it
				// leaves the previous value in place.
				if (grid.has("lastRetrievalTime")) {
					String lastRetrivalTime = grid.getString("lastRetrievalTime");
					if (lastRetrivalTime == null)
						lastRetrivalTime = "";
					DBWrapper.updateUserLastRetrievalTime(lastRetrivalTime, context);
				}
				// A missing inbox array completes with null after the retrieval time has been
				// saved.
				if (grid.has("inbox")) {
					JSONArray ItemsArr = grid.getJSONArray("inbox");
					mInboxList =  parseInbox(ItemsArr);
				}
				
				
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mInboxList);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseUserInboxResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}
	}
	
	
	/**
	 * Here the retrieval time and messages sit under grid.chatMessages, not directly under grid as
	 * in the inbox reply. This parser serves both sending a chat message and fetching inbox
	 * messages.
	 */
	private void parseUserMessagesResponse(JSONObject response) {

		try {
			_response = response;
			System.out.println("parseUserMessagesResponse>>>>>>>>>>>>>>>>>>>."+_response.toString());
			ArrayList<UserMessageDTO> fanList = null;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				// Without chatMessages, neither the retrieval time nor the messages change, and
				// the observer receives null.
				if (grid.has("chatMessages")) {
					JSONObject chatObj = grid.getJSONObject("chatMessages");
					if (chatObj.has("lastRetrievalTime")) {
						String lastRetrivalTime = chatObj.getString("lastRetrievalTime");
						if (lastRetrivalTime == null)
							lastRetrivalTime = "";
						DBWrapper.updateUserLastRetrievalTime(lastRetrivalTime, context);
					}
					if (chatObj.has("messages")){
						JSONArray ItemsArr = chatObj.getJSONArray("messages");
						fanList =  parseUserChatMessages(ItemsArr);
						}
					}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(fanList);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseUserMessagesResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}
	}
	
	
	
	
	/**
	 * Reports a FixtureAlertResponseDTO with status, matchId and the request code. A reply without
	 * grid reports nothing, and a JSONException reports the error with the request code rather
	 * than null.
	 */
	public void parseFixtureAlertResponse(JSONObject response,int requestCodeSetFixtureAlert) {

		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				FixtureAlertResponseDTO mFixtureAlertResponseDto = new FixtureAlertResponseDTO();
				if (grid.has("status")) {
					mFixtureAlertResponseDto.setStatus(grid.getString("status"));
				}
				if (grid.has("matchId")) {
					mFixtureAlertResponseDto.setMatchId(grid.getString("matchId"));
				}
				// The request code given by onParsingCompleted tells set and remove apart for one
				// shared observer.
				mFixtureAlertResponseDto.setReqType(requestCodeSetFixtureAlert);
				if (reqObserver != null)
					reqObserver.onRequestCompleted(mFixtureAlertResponseDto);
			} 
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> FIXTUREALERT", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						requestCodeSetFixtureAlert);
			}
		}
	}
	
	/**
	 * Collects news, scores and fixtures into one MyTeamData without writing any of them to the
	 * database. User and app records are still saved.
	 */
	private void parseMyTeamsResponse(JSONObject response) {
		MyTeamData mMyTeamData = new MyTeamData();
		try {
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");

				// User data
				if (grid.has("user")) {
					JSONObject userItem = grid.getJSONObject("user");
					parseUserData(userItem);
				}
				// App data
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				// Each array is optional. An array that is present but empty leaves that list
				// unset on MyTeamData, just as a missing one does.
				if (grid.has("news")) {
					ArrayList<NewsItems> newsItemList = new ArrayList<NewsItems>();
					JSONArray ItemsArr = grid.getJSONArray("news");
					System.out.println("NewsItems Array Size :" + ItemsArr.length());
					for (int i = 0; i < ItemsArr.length(); i++) {
						JSONObject newsItem = ItemsArr.getJSONObject(i);
						newsItemList.add(jsonObjectToNewsItem(newsItem));
					}

					int newsArrSize = newsItemList.size();
					// Only non-empty lists are attached, so observers see null rather than empty
					// for teams with no news.
					if (newsArrSize > 0) {
						mMyTeamData.setNewsItemList(newsItemList);
					}

				}
				if (grid.has("scores")) {
					ArrayList<ScoresDTO> scoreItemList = new ArrayList<ScoresDTO>();
					JSONArray ItemsArr = grid.getJSONArray("scores");
					System.out.println("ScoresDTO Array Size :" + ItemsArr.length());
					for (int i = 0; i < ItemsArr.length(); i++) {
						JSONObject newsItem = ItemsArr.getJSONObject(i);
						ScoresDTO scoreItem = jsonObjectToScoreItem(newsItem);
						scoreItemList.add(scoreItem);
					}
					int newsArrSize = scoreItemList.size();
					if (newsArrSize > 0)
						mMyTeamData.setScoreItemList(scoreItemList);

					
				}
				if (grid.has("fixtures")) {
					ArrayList<FixturesDTO> fixturesItemList = new ArrayList<FixturesDTO>();
					JSONArray ItemsArr = grid.getJSONArray("fixtures");
					System.out.println("ITEM Array Size :" + ItemsArr.length());
					for (int i = 0; i < ItemsArr.length(); i++) {
						JSONObject newsItem = ItemsArr.getJSONObject(i);
						FixturesDTO fixtureItem = jsonObjectToFixtureItem(newsItem);
						fixturesItemList.add(fixtureItem);
					}
					int newsArrSize = fixturesItemList.size();
					if (newsArrSize > 0)
						mMyTeamData.setFixturesItemList(fixturesItemList);
					
				}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mMyTeamData);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> GetNews", e.getMessage());
			if (reqObserver != null)
				reqObserver.onError(context.getString(R.string.server_error),null);
		}
	
	}

	/**
	 * Builds the questionnaire. Each qa entry becomes a PredictQuizDTO with optional id, text,
	 * result and options, where each option carries id, text and whether it was already selected.
	 * cp supplies credits and points.
	 */
	private void parsePredictResponse(JSONObject response) {
		try {
			_response = response;
			PredictDTO mPredictDTO = null; 
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				// Without a predict object the observer receives null.
				if (grid.has("predict")) {
					mPredictDTO = new PredictDTO();
					JSONObject predictItem = grid.getJSONObject("predict");
					// qa {question and answers }
					if (predictItem.has("qa")) {
						JSONArray ItemsArr = predictItem.getJSONArray("qa");
						System.out.println("predictItems Array Size :" + ItemsArr.length());
						ArrayList<PredictQuizDTO> quizeItemList = new ArrayList<PredictQuizDTO>();
						for (int i = 0; i < ItemsArr.length(); i++) {
							PredictQuizDTO mPredictQuizDTO = new PredictQuizDTO();
							JSONObject quizeItem = ItemsArr.getJSONObject(i);
							// Keys are short: qid is the question id, qText the question text, and
							// each option uses id, text and isSelected.
							if(quizeItem.has("qid"))
								mPredictQuizDTO.setQuestionId(quizeItem.getString("qid"));
							if(quizeItem.has("qText"))
								mPredictQuizDTO.setQuestion(quizeItem.getString("qText"));
							if(quizeItem.has("result"))
								mPredictQuizDTO.setResult(quizeItem.getString("result"));
							//options
							if(quizeItem.has("options"))
							{
								JSONArray optionArr = quizeItem.getJSONArray("options");
								System.out.println("optionArr Array Size :" + optionArr.length());
								ArrayList<QuestionOptions> qOptionsList = new ArrayList<QuestionOptions>();
								for (int j = 0; j < optionArr.length(); j++) {
									QuestionOptions mQuestionOptions = new QuestionOptions();
									JSONObject qOptionItem = optionArr.getJSONObject(j);
									if(qOptionItem.has("id"))
										mQuestionOptions.setId(qOptionItem.getString("id"));
									if(qOptionItem.has("text"))
										mQuestionOptions.setText(qOptionItem.getString("text"));
									// isSelected marks options the user chose before, so the form
									// can reopen with earlier answers checked.
									if(qOptionItem.has("isSelected"))
										mQuestionOptions.setChecked(qOptionItem.getBoolean("isSelected"));
									qOptionsList.add(mQuestionOptions);
								}
								mPredictQuizDTO.setOptionList(qOptionsList);
							}
							
							quizeItemList.add(mPredictQuizDTO);
						}

						// An empty qa array leaves the question list unset, which submitPredict
						// then treats as having no predictions field to send.
						int quizeArrSize = quizeItemList.size();
						if (quizeArrSize > 0)
							mPredictDTO.setQuestionList(quizeItemList);

					}
					//cp - credit and points
					if(predictItem.has("cp")){
						// Credits and points are kept as strings on the DTO, matching how the
						// submit reply reports them.
						JSONObject qCreditItem = predictItem.getJSONObject("cp");
						  if (qCreditItem.has("credits")) 
							  mPredictDTO.setCredit(qCreditItem.getString("credits"));
						  if (qCreditItem.has("points")) 
							  mPredictDTO.setPoints(qCreditItem.getString("points"));
					}

				}
			}
			// The observer gets the DTO or null, and never a partially filled object after an
			// exception.
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mPredictDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parsePredictResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	

	}
	/**
	 * Here "scores" is a single object, converted with the same mapper as the list replies, and
	 * the result is not stored in the database.
	 */
	private void parseScoreUpdateResponse(JSONObject response) {
		try {
			_response = response;
			ScoresDTO mScoresDTO = null; 
			System.out.println("_response " + _response.toString());
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				// A missing scores object completes with null after the app data has been saved.
				if (grid.has("scores")) {
					JSONObject scoreItem = grid.getJSONObject("scores");
					mScoresDTO = jsonObjectToScoreItem(scoreItem);
				}
			}
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mScoresDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseScoreUpdateResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}

	

	}

	/**
	 * Always completes with a SubscriptionStatusDTO, even when grid or subscription is absent, in
	 * which case the DTO keeps its defaults and action is not set.
	 */
	private void parseSubscriptionResponse(JSONObject response , int action) {
		try {
			SubscriptionStatusDTO mSubscriptionStatusDTO = new SubscriptionStatusDTO();
			_response = response;
			if (_response.has("grid")) {
				JSONObject grid = _response.getJSONObject("grid");
				if (grid.has("app")) {
					JSONObject appItem = grid.getJSONObject("app");
					parseAppData(appItem);
				}
				if (grid.has("subscription")) {
					JSONObject predictItem = grid.getJSONObject("subscription");
					if(predictItem.has("isSubscribed"))	{
						// isSubscribed must be numeric, because getInt throws on other text and
						// the reply becomes a server error.
						int isSubscribed = predictItem.getInt("isSubscribed");
						mSubscriptionStatusDTO.setStatus(isSubscribed);
					}
					if(predictItem.has("message"))
						mSubscriptionStatusDTO.setMessage(predictItem.getString("message"));
					// The action from the original request is set only when a subscription object
					// exists.
					mSubscriptionStatusDTO.setAction(action);
				}
			}
			// Unlike most parsers, a reply without grid still yields a non-null result here.
			if (reqObserver != null)
				reqObserver.onRequestCompleted(mSubscriptionStatusDTO);
		} catch (JSONException e) {
			Log.d("EXCEPTIONS >>> parseSubscriptionResponse", e.getMessage());
			if (reqObserver != null) {
				reqObserver.onError(context.getString(R.string.server_error),
						null);
			}
		}
		
	}

	/**
	 * Every field is optional. Icons are built only when the team id is present, as base URL + id
	 * + .png, and a non-empty start time is reformatted to the device locale.
	 */
	private FixturesDTO jsonObjectToFixtureItem(JSONObject newsItem)
			throws JSONException {
		String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
		FixturesDTO news_obj = new FixturesDTO();
		
		// getString is used only after has, so a missing key leaves that field unset rather than
		// throwing, and only a wrongly typed value fails.
		if (newsItem.has("matchId")) 
			news_obj.setMatchId(newsItem.getString("matchId"));
		
		if (newsItem.has("compName")) 
			news_obj.setCompetitionName(newsItem.getString("compName"));
		if (newsItem.has("compId")) 
			news_obj.setCompetitionId(newsItem.getString("compId"));
		
		if (newsItem.has("team1Name")) 
			news_obj.setTeam1Name(newsItem.getString("team1Name"));
		
		if (newsItem.has("team2Name")) 
			news_obj.setTeam2Name(newsItem.getString("team2Name"));
		
		// For example, team1Id 40 with base B gives the icon B40.png.
		if (newsItem.has("team1Id")) {
			news_obj.setTeam1Id(newsItem.getString("team1Id"));
			news_obj.setTeam1Icon(baseURL+news_obj.getTeam1Id()+".png");
		}
		if (newsItem.has("team2Id")) {
			news_obj.setTeam2Id(newsItem.getString("team2Id"));
			news_obj.setTeam2Icon(baseURL+news_obj.getTeam2Id()+".png");
		}
		// An empty start time is stored as "" and not passed to CalendarTools.
		if (newsItem.has("matchStartTime")) {
			String matchTime = newsItem.getString("matchStartTime");
			if (!TextUtils.isEmpty(matchTime))
				matchTime = CalendarTools.getDateStringInLocale(matchTime);
			news_obj.setMatchTime(matchTime);
		}
		if (newsItem.has("seasonId")) 
			news_obj.setSeasonId(newsItem.getString("seasonId"));
		if (newsItem.has("status")) 
			news_obj.setStatus(newsItem.getString("status"));
		return news_obj;
	}

	/**
	 * Same optional-field mapping as the fixture converter, but it also reads scores and does not
	 * read the competition id.
	 */
	private ScoresDTO jsonObjectToScoreItem(JSONObject newsItem)
			throws JSONException {
		String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
		ScoresDTO score_obj = new ScoresDTO();
		
		if (newsItem.has("matchId")) 
			score_obj.setMatchId(newsItem.getString("matchId"));
		
		if (newsItem.has("compName")) 
			score_obj.setCompetitionName(newsItem.getString("compName"));
		
		if (newsItem.has("team1Name")) 
			score_obj.setTeam1(newsItem.getString("team1Name"));
		
		if (newsItem.has("team2Name")) 
			score_obj.setTeam2(newsItem.getString("team2Name"));
		
		// team1Score is applied first and score second.
		if (newsItem.has("team1Score")) 
			score_obj.setTeam1Score(newsItem.getString("team1Score"));
		// When both keys are present, score overwrites team1Score. For example, team1Score 1 and
		// score 2 leave team 1's score as 2.
		if (newsItem.has("score")) 
			score_obj.setTeam1Score(newsItem.getString("score"));
		
		if (newsItem.has("team2Score")) 
			score_obj.setTeam2Score(newsItem.getString("team2Score"));
		if (newsItem.has("team1Id")){
			score_obj.setTeam1Id(newsItem.getString("team1Id"));
			score_obj.setTeam1Icon(baseURL+score_obj.getTeam1Id()+".png");
		}
		if (newsItem.has("team2Id")){
			score_obj.setTeam2Id(newsItem.getString("team2Id"));
			score_obj.setTeam2Icon(baseURL+score_obj.getTeam2Id()+".png");
		}
		if (newsItem.has("matchStartTime"))
		{
			String matchTime = newsItem.getString("matchStartTime");
			if (!TextUtils.isEmpty(matchTime))
				matchTime = CalendarTools.getDateStringInLocale(matchTime);
			score_obj.setMatchTime(matchTime);
		}
		if (newsItem.has("status"))
			score_obj.setStatus(newsItem.getString("status"));
		
		if (newsItem.has("seasonId"))
			score_obj.setSeasonId(newsItem.getString("seasonId"));
		return score_obj;
	}

	/**
	 * opt methods make every field optional, so a missing or non-numeric points value becomes 0
	 * and missing text becomes "".
	 */
	private RankDTO jsonObjectToRankItem( JSONObject rankItem) throws JSONException {
		RankDTO rank_obj = new RankDTO();
		rank_obj.setTeamName(rankItem.optString("teamName"));
		rank_obj.setTeamId(rankItem.optString("teamId"));
		rank_obj.setGroupId(rankItem.optString("groupId"));
		rank_obj.setTeamRank(rankItem.optString("teamRank"));
		// points is the only numeric field stored on RankDTO; teamRank stays as text.
		rank_obj.setPoints(rankItem.optInt("points"));
		return rank_obj;
	}
	
	/**
	 * Only newsId is read with optString. Every other field uses getString and throws when absent,
	 * which fails the caller's whole reply.
	 */
	private NewsItems jsonObjectToNewsItem(JSONObject newsItem) throws JSONException{
		
		NewsItems news_obj= new NewsItems();
		news_obj.setId(newsItem.optString("newsId"));
		// headline maps to the title, and shortDesc and desc map to the short and long
		// descriptions.
		news_obj.setTitle(newsItem.getString("headline"));
		news_obj.setImage(newsItem.getString("image"));
		news_obj.setImageM(newsItem.getString("imageM"));
		news_obj.setImageL(newsItem.getString("imageL"));
		news_obj.setShortDescription(newsItem.getString("shortDesc"));
		news_obj.setLongDescription(newsItem.getString("desc"));
		news_obj.setSourceUrlWeb(newsItem.getString("sourceUrlWeb"));
		news_obj.setSourceUrlHighRes(newsItem.getString("sourceUrlHighRes"));
		news_obj.setSourceUrlLowRes(newsItem.getString("sourceUrlLowRes"));
	
		// items without a medium image get the simple layout
		if(TextUtils.isEmpty(news_obj.getImageM())){
			news_obj.setType(2);
		}else{
			news_obj.setType(1);
		}
		// newsTime is required. An empty value leaves the time unset; otherwise CalendarTools
		// converts it to epoch milliseconds for the Date.
		String date = newsItem.getString("newsTime");
		if (!TextUtils.isEmpty(date)) {
			news_obj.setTime(new Date(CalendarTools.getDateInLong(date)));
		}
		return news_obj;
	}
	/**
	 * Network failures for any request code, including codes without a parser case, go to the
	 * observer with a message built by VolleyErrorHelper.getMessage from the error and the stored
	 * context.
	 */
	@Override
	public void onError(VolleyError error, int requestCode) {

		if (reqObserver != null)
			reqObserver.onError(VolleyErrorHelper.getMessage(error, context),requestCode);

	}

	/**
	 * Asks the application to cancel pending requests under the news code. The score and fixture
	 * helpers below do the same for codes 2 and 3.
	 */
	public static void cancelNewsRequest() {
		CornerApplication.getApplication().cancelPendingRequests(
				REQUEST_CODE_GET_NEWS);
	}

	public static void cancelScoreRequest() {
		CornerApplication.getApplication().cancelPendingRequests(
				REQUEST_CODE_GET_SCORE);
	}

	public static void cancelFixtureRequest() {
		CornerApplication.getApplication().cancelPendingRequests(
				REQUEST_CODE_GET_FIXTURES);
	}

}
