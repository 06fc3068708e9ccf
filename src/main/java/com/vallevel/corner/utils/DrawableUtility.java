/*
 * Maps a live-ticker event type to the drawable resource id of its icon, logging the lookup when
 * debugging is on. Several event types share one icon, such as every penalty outcome using the
 * penalty icon. A null type, or any type without a case, yields -1.
 */
package com.vallevel.corner.utils;

import android.util.Log;

import com.vallevel.corner.model.MatchItemType;
import com.vallevel.kickon.airtel.R;

public class DrawableUtility {
	
	private static final String TAG = "DrawableUtility - ";
	
	public static int getLiveTickerDrawableForMatchItemType(MatchItemType matchItemType) {
		if(Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "getDrawableForMatchItemType - " + matchItemType);
		}
		// -1 is the sentinel returned for a null or unlisted type, so callers must check for it
		// before using the value as a resource id.
		int drawableId = -1;
		if(matchItemType != null) {
			switch(matchItemType) {
			case GOAL:
			case OWN_GOAL:
				drawableId = R.drawable.liveticker_ic_goal;
				break;
				
			case PENALTY_MISSED:
			case PENALTY_SHOOT_OUT_MISSED:
			case PENALTY_SHOOT_OUT_GOAL:
			case PENALTY_SAVED:
			case PENALTY_GOAL:
				drawableId = R.drawable.liveticker_ic_penalty;
				break;
				
			case YELLOW_CARD:
				drawableId = R.drawable.liveticker_ic_ycard;
				break;
				
			case SECOND_YELLOW_CARD:
			case RED_CARD:
				drawableId = R.drawable.liveticker_ic_rcard;
				break;
				
			case SUBSTITUTE_OUT:
				drawableId = R.drawable.ic_player_out;
				break;
				
			case SUBSTITUTE_IN:
				drawableId = R.drawable.ic_player_in;
				break;
				
			case SUBSTITUTE_IN_OUT:
				drawableId = R.drawable.liveticker_ic_change;
				break;
				
			case HALF_TIME:
			case FULL_TIME:
				drawableId = R.drawable.liveticker_ic_timer;
				break;
				
			// Types not listed above reach this branch and leave drawableId at -1.
			default:
				break;
			}
		}
		return drawableId;
	}

}
