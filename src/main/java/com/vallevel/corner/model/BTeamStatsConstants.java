/*
 * Defines the string keys that name team statistics, groups some of them into four category
 * arrays, and turns any key into a display label. getLabelforStatsKey uses the key itself as an
 * Android string resource name. It looks the key up through getStringResourceByName and falls back
 * to the raw key when nothing usable is found. A label for a new key therefore needs only a string
 * resource whose name equals the key exactly. The class is abstract and every member is static, so
 * it is used without instances.
 */
package com.vallevel.corner.model;

import android.content.Context;
import android.text.TextUtils;

public abstract class BTeamStatsConstants {

	/**
	 * Counts, percentages, clean sheets and goal rates come as total, home and away triples. The
	 * cumulative and average keys have no home or away form.
	 */
	public static final String TOTAL_MATCHES = "totalMatches";
	public static final String HOME_MATCHES = "homeMatches";
	public static final String AWAY_MATCHES = "awayMatches";

	public static final String TOTAL_WON_PERCENT = "totalWonPercent";
	public static final String TOTAL_LOST_PERCENT = "totalLostPercent";
	public static final String TOTAL_DRAW_PERCENT = "totalDrawPercent";

	public static final String HOME_WON_PERCENT = "homeWonPercent";
	public static final String HOME_LOST_PERCENT = "homeLostPercent";
	public static final String HOME_DRAW_PERCENT = "homeDrawPercent";

	public static final String AWAY_WON_PERCENT = "awayWonPercent";
	public static final String AWAY_LOST_PERCENT = "awayLostPercent";
	public static final String AWAY_DRAW_PERCENT = "awayDrawPercent";

	public static final String TOTAL_CLEAN_SHEETS = "totalCleanSheets";
	public static final String HOME_CLEAN_SHEETS = "homeCleanSheets";
	public static final String AWAY_CLEAN_SHEETS = "awayCleanSheets";

	/**
	 * The strike-rate keys put a lowercase "goal" right after the prefix, as in
	 * "totalgoalStrikeRate", while the concede-rate keys use "Goal". A matching resource name must
	 * use each spelling exactly.
	 */
	public static final String TOTAL_GOAL_STRIKE_RATE = "totalgoalStrikeRate";
	public static final String HOME_GOAL_STRIKE_RATE = "homegoalStrikeRate";
	public static final String AWAY_GOAL_STRIKE_RATE = "awaygoalStrikeRate";

	public static final String TOTAL_GOAL_CONCEDE_RATE = "totalGoalConcedeRate";
	public static final String HOME_GOAL_CONCEDE_RATE = "homeGoalConcedeRate";
	public static final String AWAY_GOAL_CONCEDE_RATE = "awayGoalConcedeRate";

	public static final String GOALS_CUMULATIVE = "goalsCumulative";
	public static final String POSSESION_CUMULATIVE = "possessionCumulative";
	public static final String ATTACKS_CUMULATIVE = "attacksCumulative";
	public static final String DANGEROUS_ATTACKS_CUMULATIVE = "dangerousAttacksCumulative";
	public static final String CORNERS_CUMULATIVE = "cornersCumulative";
	public static final String PENALTIES_CUMULATIVE  = "penaltiesCumulative";
	public static final String FREE_KICKS_CUMULATIVE  = "freeKicksCumulative";
	public static final String GOAL_KICKS_CUMULATIVE  = "goalKicksCumulative";
	public static final String SHOTS_ON_TARGET_CUMULATIVE   = "shotsOnTargetCumulative";
	public static final String SHOTS_OFF_TARGET_CUMULATIVE  = "shotsOffTargetCumulative";
	public static final String SHOTS_BLOCKED_CUMULATIVE   = "shotsBlockedCumulative";
	public static final String SHOTS_WOODWORK_CUMULATIVE  = "shotsWoodworkCumulative";
	public static final String YELLOW_CARDS_CUMULATIVE  = "yellowCardsCumulative";
	public static final String OFFSIDE_CUMULATIVE  = "offsideCumulative";
	
	
	public static final String FOULS_CUMULATIVE  = "foulsCumulative";
	public static final String THROWS_INS_CUMULATIVE  = "throwInsCumulative";
	
	public static final String FREE_KICKS_AVG  = "freeKicksAvg";
	public static final String GOALS_AVG  = "goalsAvg";
	public static final String PENALTIES_AVG  = "penaltiesAvg";
	public static final String ATTACKS_AVG  = "attacksAvg";
	public static final String DANGEROUS_ATTACKS_AVG  = "dangerousAttacksAvg";
	public static final String CORNERS_AVG  = "cornersAvg";
	public static final String OFFSIDE_AVG  = "offsideAvg";
	public static final String FOULS_AVG  = "foulsAvg";
	/**
	 * This key's string is "goalsKicksAvg", so it does not share its stem with
	 * "goalKicksCumulative".
	 */
	public static final String GOAL_KICKS_AVG  = "goalsKicksAvg";
	public static final String SHOTS_ON_TARGET_AVG  = "shotsOnTargetAvg";
	public static final String SHOTS_OFF_TARGET_AVG  = "shotsOffTargetAvg";
	public static final String SHOTS_BLOCKED_AVG  = "shotsBlockedAvg";
	public static final String SHOTS_WOODWORK_AVG  = "shotsWoodworkAvg";
	public static final String YELLOW_CARDS_AVG  = "yellowCardsAvg";

	/**
	 * Only total-level and cumulative keys appear in the four arrays. Home, away, clean-sheet,
	 * woodwork and average keys belong to none of them, and no key appears in two arrays.
	 */
	public static final String[] DEFENSE_FIELDS = new String[] {
									TOTAL_GOAL_CONCEDE_RATE, 
									PENALTIES_CUMULATIVE,
									SHOTS_BLOCKED_CUMULATIVE,
									POSSESION_CUMULATIVE,
									};
	
	/**
	 * Ten keys: the total strike rate followed by nine cumulative counts.
	 */
	public static final String[] OFFENSE_FIELDS = new String[] { 
									TOTAL_GOAL_STRIKE_RATE, 
									ATTACKS_CUMULATIVE,
									CORNERS_CUMULATIVE,
									DANGEROUS_ATTACKS_CUMULATIVE,
									FREE_KICKS_CUMULATIVE,
									GOAL_KICKS_CUMULATIVE,
									GOALS_CUMULATIVE,
									OFFSIDE_CUMULATIVE,
									SHOTS_ON_TARGET_CUMULATIVE,
									SHOTS_OFF_TARGET_CUMULATIVE,
									};
	
	/**
	 * Only the total percentages are grouped here; the home and away percentages are not.
	 */
	public static final String[] MATCHES_FILEDS = new String[] { 
									TOTAL_WON_PERCENT, 
									TOTAL_LOST_PERCENT,
									TOTAL_DRAW_PERCENT,
									};
	public static final String[] GAME_PLAY_FIELDS = new String[] { 
									FOULS_CUMULATIVE,
									THROWS_INS_CUMULATIVE,
									YELLOW_CARDS_CUMULATIVE,
									};
	
	/**
	 * A null or empty key is returned as is, without touching resources. Otherwise, a missing
	 * resource (null) or an empty resource string also falls back to the key. Example: "goalsAvg"
	 * with no string resource of that name returns "goalsAvg".
	 */
	public static String getLabelforStatsKey(Context context, String key) {
		String retVal = key;
		if (!TextUtils.isEmpty(key)) {
			retVal = getStringResourceByName(context, key);
			if(TextUtils.isEmpty(retVal)) {
				retVal = key;
			}
		}
		return retVal;
	}
	
	/**
	 * Get the value of a string resource by its name, or null if there is none.
	 */
	private static String getStringResourceByName(Context context, String a_StringKey)
	{
	    String packageName = context.getPackageName();
	    // getIdentifier resolves the name at runtime in the app's own package and returns 0 when
	    // no string resource has that name. The resId > 0 test turns that 0 into a null result.
	    int resId = context.getResources().getIdentifier(a_StringKey, "string", packageName);
	    
	    if(resId > 0) {
		    return context.getString(resId);
	    }
	    return null;
	}
}
