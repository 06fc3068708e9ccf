/*
 * Holds the app's shared constants and a few mutable settings in one static class, grouped by
 * nested interfaces named for URL parameters, JSON keys, URLs, tabs, menu items and match
 * statuses. Fields inside those interfaces are implicitly public static final, while several
 * top-level fields are plain static and can be reassigned at run time, so every reader in the
 * process sees the latest value. The only behaviour is clearData, which returns the three page
 * counters to zero.
 */
package com.vallevel.corner.utils;

public class AppConstants {

	/**
	 * These flags are static but not final, so any class can change them at run time and every
	 * later reader in the same process sees the change.
	 */
	public static boolean TWITTER_ENABLE = true;
	public static boolean CHAT_ENABLE = false;
	public static boolean EXIT_APP_ON_NO_NETWORK = true;
	public static String BASE_URL = "";
	public static boolean ALL_MATCHES_SINGLE_REQUEST = true;

	/**
	 * Page counters start at 0 and are shared mutable state; clearData resets all three together.
	 */
	public static int NEWS_PAGE_NO = 0;
	public static int SCORE_PAGE_NO = 0;
	public static int FIXTURE_PAGE_NO = 0;

	/**
	 * Resets the three counters at once, so NEWS_PAGE_NO 3, SCORE_PAGE_NO 1 and FIXTURE_PAGE_NO 2
	 * all become 0; the flags and other mutable fields are left as they are.
	 */
	public static void clearData() {
		NEWS_PAGE_NO = 0;
		SCORE_PAGE_NO = 0;
		FIXTURE_PAGE_NO = 0;
	}

	/*
	 * Twitter
	 */

	public static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	/*
	 * Flurry
	 */
	public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

	/*
	 * Intents
	 */

	public static final String ACTION_SHOW_DASHBOARD = "com.android.ACTION_SHOW_DASHBOARD";
	/**
	 * Intent actions are matched by exact string equality, so senders and receivers must use these
	 * constants rather than retyped text.
	 */
	public static final String ACTION_CHOOSE_TEAM = "com.android.ACTION_CHOOSE_TEAM";
	public static final String ACTION_CHOOSE_LEAGUE = "com.android.ACTION_CHOOSE_LEAGUE";
	public static final String ACTION_SET_NOTIFICATON = "com.android.ACTION_SET_NOTIFICATON";

	public static final String REMOVE_INTENT = "com.vallevel.kickon.intent.action.PHOTO_RESET";
	/*
	 * Gcm
	 */

	public interface GCM {
		/**
		 * Interface members are implicitly public, static and final, so these are compile-time
		 * constants reached as AppConstants.GCM.PREFERENCE and so on.
		 */
		static final String PREFERENCE = "gcm_pref";
		static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
		static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
		static final String EXTRA_MESSAGE = "message";
		static final String PROPERTY_REG_ID = "registration_id";
		static final String PROPERTY_APP_VERSION = "appVersion";
	}

	/*
	 * Fragment tags
	 */
	public static final String CHOOSE_TEAM_FRAGMENT_TAG = "team_fragment";
	/**
	 * The three tag texts differ, so each can identify one fragment unambiguously.
	 */
	public static final String CHOOSE_LEAGUE_FRAGMENT_TAG = "league_fragment";
	public static final String ENABLE_NOTIFICATION_FRAGMENT_TAG = "enable_notification";

	/**
	 * Codes 0, 1 and 2 are distinct, so one int selects favourite, chat or block; the values run
	 * FAV 0, CHAT 1, BLOCK 2, not in the order written.
	 */
	public static final int ACTION_CHAT = 1;
	public static final int ACTION_FAV = 0;
	public static final int ACTION_BLOCK = 2;

	public static final String READ = "read";
	public static final String UNREAD = "unread";

	public static final String SELECTED_SEASON_ID = "selectedSeasonId";
	public static final String SELECTED_TEAM_ID = "selectedTeamId";
	public static final String SELECTED_TEAM_NAME = "selectedTeamName";
	/**
	 * Unlike the constants around them these four are not final, so the key and the codes can be
	 * reassigned; NO_ACTION 0 differs from OPEN_FIXTURES 1 and OPEN_SCORES 2, so 0 can mark the
	 * absence of a target.
	 */
	public static String NOTIFICATION_ACTION = "NotificationAction";
	public static int NO_ACTION = 0;
	public static int OPEN_FIXTURES = 1;
	public static int OPEN_SCORES = 2;

	public static final String MY_TEAM_FLAG = "myTeamFlag";
	/**
	 * The four-letter text null, a real String and not a null reference, so it is compared with
	 * equals, not ==.
	 */
	public static final String NULL_IN_STRING = "null";
	public static final String RESET_IMAGE = "reset_image";
	/**
	 * Same text as MATCHSTATUS.MATCH_STATUS_COMPLETED.
	 */
	public static final String MATCH_FINISHED = "FINISHED";
	/**
	 * URL_PARAMS defines MCC and MNC with the same texts.
	 */
	public static final String MCC = "mcc";
	public static final String MNC = "mnc";

	/**
	 * Three states rather than a boolean: 0 on, 1 off and 2 disabled on the server, so a test of 0
	 * against 1 alone misses the third case.
	 */
	public static final int NOTIFICATION_SETTING_ON = 0;
	public static final int NOTIFICATION_SETTING_OFF = 1;
	public static final int NOTIFICATION_SETTING_DISABLED_IN_SERVER = 2;

	/**
	 * Every entry is a bare parameter name except CLIENT_TYPE.
	 */
	public interface URL_PARAMS {

		/**
		 * Holds the whole pair clientType=ANDROID, so unlike the names around it no value has to
		 * be added.
		 */
		String CLIENT_TYPE = "clientType=ANDROID";
		String USER_ID = "userId";
		String TOKEN = "token";
		String FOLDERS_VERSION = "folderVersion";
		String CONSTANTS_VERSION = "constantsVersion";
		String CATEGORY_ID = "categoryId";
		String NEWS_ID = "newsId";
		String QUESTION_ID = "questionId";
		String OPTION_ID = "optionId";
		String USER_TIMEZONE = "userTimezone";
		String MESSAGE = "message";
		String GCM_KEY = "gcmKey";
		String TO_USER_ID = "toUserId";
		String FROM_USER_ID = "fromUserId";
		String FAV_USER_ID = "favouriteUserId";
		String BLOCKED_USER_ID = "blockedUserId";
		String USER_NAME = "name";
		String USER_IMAGE = "photo";
		String USER_IMAGE_TYPE = "photoType";
		String LATTITUTE = "lat";
		String LONGITUDE = "lon";
		String LOCALE = "locale";
		String PAGE_NUM = "pageNum";
		String NATIVE_CALL = "nativeCall";

		String MCC = "mcc";
		String MNC = "mnc";

		String COMPETITION_ID = "competitionId";
		String TEAM_ID = "teamId";
		String SEASON_IDS = "seasonIds";
		String LANGUAGE_CODE = "langCode";
		String USER_IDS = "userIds";
		String LAST_RETRIVAL_TIME = "lastRetrievalTime";
		String IS_SELECTED = "isSelected";

		String FAV_ID = "fanId";
		String COMP_NAME = "compName";
		String C_NAME = "cName";
		String PUSH_NOTIFICATION_TOKEN = "pushNotificationToken";
		String PREDICTIONS = "predictions";
		String MATCH_ID = "matchId";
		String TEAM_NAME = "teamName";
		String COMPETITIONS_VERSION = "competitionVersion";
		String TEAMS_VERSION = "teamVersion";
		String COUNTRY_CODE = "countryCode";
		String ALLOW_NOTIFICATION = "allowNotifications";
		String STATUS = "status";
		String SEASON_ID = "seasonId";
		String MESSAGES_VERSION = "msgVersion";

		String CHAT_USER = "chatUser";

		String FALSE = "false";
		
		String COMPETITION_UPDATED = "competitionUpdated";
	}

	/**
	 * Key names plus a block of int status codes; several names share one text, so looking up
	 * either name reads the same entry.
	 */
	public interface JSONKeys {

		String CREDITS = "credits";
		String RESULT = "result";
		String CHAT_MESSAGES = "chatMessages";
		String MESSAGE = "message";
		String TYPE = "type";
		String INBOX_USERS = "inboxUsers";
		String FAV_USERS = "favouriteUsers";
		String USER_ID = "userId";
		String MESSAGE_ID = "messageId";
		String TIMESTAMP = "timestamp";
		String TIME_STAMP = "timeStamp";
		String PARENT_ID = "parentId";
		/**
		 * Short keys cc and cn, whereas URL_PARAMS.COUNTRY_CODE is countryCode, so the same idea
		 * is spelled differently on each side.
		 */
		String COUNTRY_CODE = "cc";
		String COUNTRY_NAME = "cn";
		String FROM_USER_ID = "fromUserId";
		String TO_USER_ID = "toUserId";
		String IS_BLOCKED = "isBlocked";
		String IS_FAV = "isFavourite";
		String IS_ONLINE = "isOnline";
		String PHOTO_URL = "photoUrl";
		String PHOTO_THUMBNAIL_URL = "photoThumbnailUrl";
		String STATUS = "status";
		String RANKING_DATA = "rankingData";
		String FAV_COMPETITION_ID = "favouriteCompetitionId";
		String FAV_TEAM_NAME = "favouriteTeam";
		String MSG = "msg";

		/**
		 * Same texts as SUCCESS and FAILURE further down, so comparisons against either pair
		 * behave alike.
		 */
		String RESPONSE_SUCCESS = "SUCCESS";
		String RESPONSE_FAILURE = "FAILURE";

		/**
		 * Status codes run 1 to 10 with no gaps and no zero, so 0 matches none of them; a status
		 * of 4, for example, selects LOW_BALANCE.
		 */
		int SUBSCRIBED = 1;
		int NOT_SUBSCRIBED = 2;
		int SUBSCRIPTION_IN_PROGRESS = 3;
		int LOW_BALANCE = 4;
		int ERROR_AT_SUBMANAGER = 5;
		int REGISTER_USER = 6;
		int SUBSCRIPTION_PIN_PROCESS = 7;
		int SUBSCRIPTION_CANCELED = 8;
		int SUBSCRIPTION_SUSPENDED = 9;
		int SUBSCRIPTION_SERVER_ERROR = 10;
		
		String SUBSCRIPTIONS_STATUS = "subscriptionStatus";
		String COMPETITIONS = "competitions";
		String CONSTANTS = "constants";
		String VERSIONS = "versions";
		String FOLDERS_VERSION = "folders";

		/**
		 * COMPETITIONS_VERSION, CONSTANTS_VERSION and MESSAGES_VERSION share their text with
		 * COMPETITIONS, CONSTANTS and MESSAGES, and TEAMS_VERSION with TEAMS.
		 */
		String MESSAGES_VERSION = "messages";
		String COMPETITIONS_VERSION = "competitions";
		String CONSTANTS_VERSION = "constants";
		String TEAMS_VERSION = "teams";

		String MESSAGES = "messages";
		String APP = "app";
		String USER = "user";
		String POINTS = "points";
		String QID = "qid";
		String QA = "qa";
		String MATCH_ID = "matchId";

		String ATTRIBUTES = "attributes";
		String OPTIONS = "options";
		String DESCRIPTION = "desc";

		String TEAMS = "teams";
		String TEAM_ID = "teamId";
		/**
		 * Same text teamId as TEAM_ID.
		 */
		String TEAMID = "teamId";
		String COMPETITION_ID = "competitionId";
		String TEAM_NAME = "teamName";
		String NAME = "name";
		String PREDICT = "predict";
		String COMP_NAME = "compName";

		String CP = "cp";
		String LANG = "lang";

		String TEXT = "text";

		String IMAGE = "image";
		String ITEMS = "items";

		String TITLE = "title";

		String TOKEN = "token";
		String GROUP_ID = "groupId";

		String NEWS_TIME = "newsTime";
		String HEADLINE = "headline";

		String NEWS = "news";
		String NEWS_ID = "newsId";

		String SEASON_TEAMS = "seasonteams";
		String ICON = "icon";

		/**
		 * SEASON_ID is the short key sid, while SCORE_SEASON_ID and SEA_ID are seasonId, so the
		 * two are not interchangeable.
		 */
		String SEASON_ID = "sid";

		String FAN = "fan";

		String SHORT_DESCRIPTION = "shortDescription";
		String LONG_DESCRIPTION = "longDescription";
		String IMAGE_L = "imageL";
		String IMAGE_M = "imageM";
		String SOURCE_URL_LOW_RES = "sourceUrlLowRes";
		String SOURCE_URL_HIGH_RES = "sourceUrlHighRes";

		String DISTANCE = "distance";
		String TEAM_COLOR = "teamColor";
		String LEAGUE_NAME = "leagueName";

		/**
		 * Dotted names with the kickon.app. prefix, like the configuration names at the end of
		 * this interface, not camel-case field names.
		 */
		String APP_NAME = "kickon.app.name";
		String APP_VERSION = "kickon.app.version";
		String SUBSCRIPTION = "subscription";
		String GRID = "grid";
		String ID = "id";
		String INBOX = "inbox";

		String IS_SUBSCRIBED = "isSubscribed";
		String KEY = "key";
		String VALUE = "value";
		String SOURCE_URL_WEB = "sourceUrlWeb";

		String NEARBY_FANS = "nearbyFans";
		String DATE_TIME = "datetime";
		String TEAM_DATA = "teamData";
		String TEAM_RANK = "teamRank";
		String TEAM_POINTS = "points";

		String SCORE = "scores";

		String TEAM1NAME = "team1Name";
		String TEAM2NAME = "team2Name";
		String TEAM1SCORE = "team1Score";
		String TEAM2SCORE = "team2Score";

		String LIVE_SCORE_COLOR = "liveScoreColor";
		String SCORE_SEASON_ID = "seasonId";
		String TEAM1ID = "team1Id";
		String TEAM2ID = "team2Id";
		String QTEXT = "qText";
		/**
		 * QRESULT repeats the text of RESULT, and TEAM_POINTS above repeats POINTS.
		 */
		String QRESULT = "result";
		String COMP_ID = "compId";
		String SEA_ID = "seasonId";

		String TEAM_NAME_COLOR = "teamNameColor";
		String TEAM_NAME_BG_COLOR = "teamNameBgColor";
		String FIXTURES = "fixtures";

		String STATUS_CODE = "statusCode";
		String SUCCESS = "SUCCESS";
		String FAILURE = "FAILURE";
		String FIXTURE_ALERTS_MATCH_ID = "fixtureAlertsMatchIds";
		String MATCH_START_TIME = "matchStartTime";
		String SCORE_KEY = "score";
		String TWITTER_HANDLE = "twitterHandle";
		String DEFAULT_TWITTER_ACT = "defaultTwitterHandle";
		String DEAFULT_COMPETITION_ID = "defaultCompetitionId";
		String LEAGUE_TWITTER_HANDLE = "leagueTwitterHandle";
		String SHORT_DESC = "shortDesc";
		String ISSELECTED = "isSelected";
		String FAV_LEAGUES = "favLeagues";
		String BLOCKED_USER_MSG = "blocked_user_message";
		String CONNECT_SMS_TXT_MSG = "connect_sms_text";
		String MDN = "MDN";
		String LAST_RETRIVAL_TIME = "lastRetrievalTime";
		/**
		 * Message ids grouped by dotted prefixes such as msg.subscription and msg.predict.
		 */
		String SUBSCRIPTION_LOW_BALANCE_HEADER = "msg.subscription_balance_low_header";
		String SUBSCRIPTION_LOW_BALANCE_MSG = "msg.subscription_balance_low_text";
		String SUBSCRIPTION_CANCELLED_MSG = "msg.subscription_cancelled";
		String SUBSCRIPTION_SUSPENDED_MSG = "msg.subscription_suspended";
		String SUBSCRIPTION_ERROR_MSG = "msg.subscription_error";
		
		
		String PROFILE_NO_NAME_MESSAGE = "msg.profile.no_name_message";
		String PREDICT_NO_CREDIT_MSG = "msg.predict.no_credit_message";
		String PREDICT_MATCH_FINISHED = "msg.predict.match_finished";
		String PREDICT_NO_CREDIT_TITLE_MSG = "msg.predict.no_credit_title";
		String CONNECTIVITY_FAILED_URL = "msg.error.connectivity_failed";
		String SETTINGS_SAVED_MSG = "subscription.settings_saved_msg";
		String SETTINGS_REMINDER_OFF_MSG = "msg.reminders_off_msg";
		String SUBSCRIPTION_IN_PROGRESS_MSG = "subscription.in_progress";
		String PREDICT_NO_NAME_POPUP_TITLE ="msg.profile.no_name_popup_title";
		
		String COMPETITION_NAME = "competitionName";
		
		/**
		 * Page-size names exist for news, fixtures and scores, the same three areas whose counters
		 * clearData resets.
		 */
		String COUNTRY_NAME_ID = "kickon.app.countryCodeAndNames";
		String SCORE_REFRESH_TIME_ID = "kickon.app.scoreRefreshTime";
		String NEWS_PAGE_SIZE = "kickon.app.news.paginationSize";
		String FIXTURE_PAGE_SIZE = "kickon.app.fixture.paginationSize";
		String SCORE_PAGE_SIZE = "kickon.app.score.paginationSize";
		String COMPANY_NAME = "kickon.app.company";
		String TEAM_BASE_URL = "kickon.app.teamIconURL";

	}

	/**
	 * All entries except LAUNCH_API and SUBMIT_PREDICT_URL end with ?, so a parameter can follow
	 * directly, for example getTeams?clientType=ANDROID.
	 */
	public interface URLs {
		String LAUNCH_API = "launch";
		String GET_COMPETITIONS_URL = "getCompetitions?";
		String REMOVE_FIXTURE_ALERT_URL = "removeMatchAlert?";
		String GET_TEAMS_URL = "getTeams?";
		String GET_FIXTURES_URL = "getFixtures?";
		String NEWS_DETAIL_PAGE_URL = "getNewsPage?";
		String UPDATE_USER_LOC_URL = "setLocation?";
		String SET_FAV_TEAM_API = "setFavTeam?";
		String SET_FAV_COMPETITION_API = "setFavCompetition?";
		String GET_TEAM_DATA_URL = "getUserTeamData?";
		String GET_SCORE_URL = "getScores?";
		String GET_SCORE_UPDATE_URL = "refreshScore?";
		String SET_FIXTURE_ALERT_URL = "setMatchAlert?";
		String SET_NOTIFICATION_API = "setNotificationStatus?";
		String SCORE_LINEUP_DETAIL_PAGE_URL = "getScoresLineupPage?";
		String FIXTURE_LINEUP_DETAIL_PAGE_URL = "getFixturesLineupPage?";
		String SCORE_COMMENTARY_DETAIL_PAGE_URL = "getScoresCommentaryPage?";
		String REGISTRATION_PAGE_URL = "getSubsNewUserPage?";
		String SUBSCRIPTION_PAGE_URL = "getSubscriptionPage?";
		String GET_NEWS_URL = "getTeamNews?";
		String GET_RANKING_API = "getTeamRankings?";
		String SUBSCRIPTION_PIN_PAGE_URL = "getSubsRevisitedPage?";
		String NOTIFICATION_SETTING_URL = "setUserNotifications?";
		String SUBMIT_COUNTRY_CODE_URL = "setCountryCode?";
		String GET_USER_INBOX_MESSAGES_URL = "getInboxMessages?";
		String GET_USER_INBOX_URL = "getUserInbox?";
		String GET_FAV_USERS_URL = "getFavouriteUsers?";
		String GET_USER_INBOX_USERS_URL = "getInboxUsers?";
		String GET_PREDICT_DATA_URL = "showQuestionnaire?";
		/**
		 * Ends without ?, like LAUNCH_API.
		 */
		String SUBMIT_PREDICT_URL = "saveQuestionnaire";
		String GET_NEARBYFANS_IMAGE_URL = "getNearbyFans?";
		String SEND_USER_MESSAGE_URL = "saveChatMessage?";
		String BLOCK_USER_URL = "blockUser?";
		String UN_BLOCK_USER_URL = "unblockUser?";
		String GET_FAV_DETAILS_URL = "getFanDetails?";
		String SET_USER_FAV_URL = "setFavourite?";
		String REMOVE_USER_FAV_URL = "removeFavourite?";
		String SET_USER_IMAGE_URL = "setProfilePhoto?";
		String REMOVE_USER_IMAGE_URL = "removeProfilePhoto?";
		String SET_USER_NAME_URL = "setProfileName?";
		String GET_CHECK_SUBSCRIPTION_URL = "checkSubscription?";
	}

	/**
	 * Indexes 0, 1 and 2 are contiguous; FANS_NEARBY_TAB is -1, outside that range, so it never
	 * equals any of them.
	 */
	public interface TABS {
		int NEWS_TAB = 0;
		int SCORES_TAB = 1;
		int FANS_NEARBY_TAB = -1;
		int MYTEAM_TAB = 2;
	}

	/**
	 * Same names, different indexes: LINEUP_TAB is 0 here but 1 in TABS_SCORE, and PREDICT_TAB is
	 * 1 here but 2 there, so the interface qualifier decides the index.
	 */
	public interface TABS_FIXTURES {
		int LINEUP_TAB = 0;
		int PREDICT_TAB = 1;
	}

	public interface TABS_SCORE {
		int COMMENTARY_TAB = 0;
		int LINEUP_TAB = 1;
		int PREDICT_TAB = 2;
	}

	/**
	 * String equality is case-sensitive, so a lower-case live matches none of these upper-case
	 * states.
	 */
	public interface MATCHSTATUS {
		String MATCH_STATUS_LIVE = "LIVE";
		String MATCH_STATUS_COMPLETED = "FINISHED";
		String MATCH_STATUS_FIXTURE = "FIXTURE";
	}

	/**
	 * Positions 0 to 5 are contiguous; the negative values -2, -9, -8 and -7 are distinct and
	 * never clash with a positional item.
	 */
	public interface LEFT_MENU_ITEM {
		int HOME = 0;
		int FIXTURE = 1;
		int CONNECT = 2;
		int SETTINGS = 3;
		int TERMS = 4;
		int HELP = 5;
		int MYTEAM_TAB = -2;
		int NEARBYFAN = -9;
		int MYPICS = -8;
		int INBOX = -7;
	}
}
