/*
 * Holds the string constants for server request names and request parameter names, grouped into
 * two nested classes so callers refer to them by symbol rather than by literal.
 */
package com.vallevel.corner.request.helper;

public class UrlConstants {
	/**
	 * The names here do not always match their values: GET_TEAM_LINEUP_REQUEST is "getSquads",
	 * GET_UPCOMING_FIXTURES is "getTeamFixtures" and GET_TEAM_FIXTURES_REQUEST is "teamFixtures",
	 * so the value, not the constant name, decides which request is sent.
	 */
	public static class PathElements {

	    public static final String SET_FAVOURITES_REQUEST = "setFavourites";

		public static final String LAUNCH_REQUEST = "launch";
		public static final String GET_MATCH_LINEUP_REQUEST = "getMatchLineup";
		public static final String GET_TEAM_LINEUP_REQUEST = "getSquads";
		public static final String GET_SERVER_NEWS = "getTeamNews";
		public static final String GET_LEAGUE_NEWS = "leagueNews";
		/**
		 * The value is all lower case, unlike most neighbouring values; changing its case produces
		 * a different string.
		 */
		public static final String GET_USER_STATS = "userstats";
		public static final String GET_PW_QUESTIONNAIRE_REQUEST = "showQuestionnaire";
		public static final String SAVE_QUESTIONNAIRE_REQUEST = "saveQuestionnaire";
		public static final String REGISTER_USER_REQUEST = "registerUser";
		public static final String VALIDATE_OTP = "validateOtp";
		public static final String GET_TEAM_STATS_REQUEST = "getTeamStatistics";
		public static final String GET_TEAM_FIXTURES_REQUEST = "teamFixtures";
		public static final String GET_RANKING = "getTeamRankings";
		public static final String GET_LIVE_MATCH = "getLiveMatch";
		public static final String GET_COMMENTARY = "getCommentary";
		public static final String GET_COMPETITION_REQUEST = "getCompetition";
		public static final String GET_MATCH_RESULTS = "getResults";
		public static final String GET_MATCH_STATS = "getLiveMatchStats";
		public static final String GET_UPCOMING_FIXTURES = "getTeamFixtures";
		public static final String GET_ALL_MATCHES = "getMatches";
		public static final String GET_POINTS = "getPoints";

		public static final String GET_CREDITS_OPTIONS = "getBuyCreditOptions";
		public static final String GET_MULTIPLE_LEAGUE_POINTS = "getClubPoints";
		public static final String GET_CONTEST_OPTIONS = "getContestDetails";
		/**
		 * Also all lower case, so it differs from "buyCredits".
		 */
		public static final String BUY_CREDITS = "buycredits";
		public static final String SET_NOTIFCATION_STATUS = "setNotificationStatus";

	}

	/**
	 * Parameter keys are plain strings attached to requests; any edit changes the key the server
	 * receives.
	 */
	public static class Parameters {

		public static final String CREDIT_OPTION_ID = "creditOptionId";
		public static final String OTP = "otp";
		/**
		 * The key is the short form "compId", unlike the longer constant name.
		 */
		public static final String COMPETITION_ID = "compId";
		
		public static final String NAME = "name";
		
		public static final String MATCH_ID = "matchId";
		public static final String AFTER_EXTRA_TIME = "afterExtraTime";
		public static final String MINUTES = "minutes";
		public static final String SEASON_ID = "seasonId";
		

		public static final String PUSH_NOTIFICATION_TOKEN = "pushNotificationToken";
		public static final String TEAM_ID = "teamId";
		public static final String STATUS = "status";

		public static final String USER_ID = "userId";
		public static final String MCC = "mcc";
		public static final String MNC = "mnc";
		public static final String LANG_CODE = "langCode";
		public static final String CONSTANTS_VERSION = "constantsVersion";
		public static final String MESSAGE_VERSION = "msgVersion";
		public static final String COMPETITION_VERSION = "competitionVersion";
		public static final String CLIENT_TYPE = "clientType";
		public static final String MSISDN = "msisdn";
		public static final String AVATAR_ID = "avatarId";
		public static final String PREDICTIONS = "predictions";
		public static final String TYPE = "type";
		/**
		 * The value starts with a capital letter, so it differs from a lower-case "id".
		 */
		public static final String ID = "Id";
		/**
		 * The constant name says page number while the key sent is "pageNum".
		 */
		public static final String PAGE_NO="pageNum";
		public static final String LIMIT="limit";
		/**
		 * A key separate from "limit"; the two are distinct strings and are not interchangeable.
		 */
		public static final String LIMIT_FOR_RESULT="limitForResult";
		

	}
}
