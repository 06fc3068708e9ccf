/*
 * Holds a user's settings as string key/value pairs and turns two of them, favourite leagues and
 * fixture alert match ids, from comma-separated text into lists. Adding or removing an alert reads
 * the current ids from the map, rebuilds the comma-separated string and passes it to DBWrapper for
 * storage; the methods here never write the map themselves. Match ids are compared ignoring case.
 */
package com.vallevel.corner.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallevel.corner.database.DBWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class UserDTO
{
	/**
	 * setAttributes(HashMap) replaces this with the caller's own map rather than copying its
	 * entries, so later changes through either reference are shared.
	 */
	private HashMap<String, String>	attributes	= new HashMap<String, String>();

	public void setAttributes(final String key, final String value) {
		this.attributes.put(key, value);
	}
	public void setAttributes(final HashMap<String, String> attributes) {
		this.attributes = attributes;
	}
	public String getAttributes(final String key) {
		return this.attributes.get(key);
	}

	public HashMap<String, String> getAttributes() {
		return this.attributes;
	}

	/**
	 * Returns null, not an empty list, when the key is absent or empty. StringTokenizer drops
	 * empty pieces, so "a,,b" yields [a, b].
	 */
	public ArrayList<String> getFavLeagues() {
		final String favLeague = this.attributes.get("favLeagues");
		ArrayList<String> favLeagues = null;
		if (! (favLeague == null || TextUtils.isEmpty(favLeague))) {
			favLeagues = new ArrayList<String>();
			final StringTokenizer tokens = new StringTokenizer(favLeague, ",");
			while(tokens.hasMoreTokens())
			{
				favLeagues.add(tokens.nextToken());
			}
			return favLeagues;
		}
		return favLeagues;
	}

	/**
	 * True only when both arguments are non-null and some entry equals id ignoring case; a null
	 * list, as returned when no alerts are stored, counts as not enabled.
	 */
	private boolean isAlertEnabled(final String id,final ArrayList<String> favLeagues) {
		boolean isEnabled = false;
		if(!(id == null || favLeagues == null)){
			for (final String str : favLeagues) {
				if (str.equalsIgnoreCase(id)) {
					isEnabled = true;
					break;
				}
			}
		}
		return isEnabled;
	}


	/**
	 * Stores the list with matchId appended unless it is already present; an id that is already
	 * present still causes the unchanged list to be written.
	 */
	public void addFixtureMatchAlertId(final String matchId,final Context context) {
		boolean addFlag = false;
		ArrayList<String> matchIds = getFixtureAlertMatchIds();
		if(!isAlertEnabled(matchId,matchIds)){
			addFlag = true;
		}
		StringBuilder sb = new StringBuilder("");
		matchIds = (null == matchIds ? new ArrayList<String>() : matchIds);
		if (matchIds.size() > 0) {
			// Every id is followed by a comma, because the builder is never empty once an id has
			// been appended. The trailing comma is then followed by the new id or stripped below,
			// so ids [12, 34] plus 56 give "12,34,56".
			for (String str : matchIds) {
				sb.append(str);
				if (sb.length() > 0) {
					sb.append(",");
				}
			}
		}
		if (addFlag) {
			sb.append(matchId);
		} else {
			System.out.println("Already active");
		}
		// Handles the already-present case, where the loop leaves "12,34," and this turns it into
		// "12,34".
		if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',')
			sb = sb.deleteCharAt(sb.length() - 1);
		DBWrapper.updateUserFixtureAlerts(sb.toString(),context);
	}

	/**
	 * Stores the list without any entry equal to matchId ignoring case; when the id is not
	 * present, nothing is written.
	 */
	public void removeFixtureMatchAlertId(final 	String matchId,final Context context) {
		final ArrayList<String> matchIds = getFixtureAlertMatchIds();
		if (!isAlertEnabled(matchId, matchIds)) {
			System.out.println("ALREADY REMOVED");
		} else {
			final StringBuilder sb = new StringBuilder("");
			if (matchIds.size() > 0) {
				for (String str : matchIds) {
					if (!str.equalsIgnoreCase(matchId)) {
						sb.append(str);
						if (sb.length() > 0) {
							sb.append(",");
						}
					}
				}
			}
			// Removing 34 from [12, 34] builds "12," and then "12"; removing the only id leaves an
			// empty string, which is stored as it is.
			if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',')
				sb.deleteCharAt(sb.length() - 1);
			DBWrapper.updateUserFixtureAlerts(sb.toString(),context);
		}
	}


	/**
	 * Parses the same way as getFavLeagues, using the fixtureAlertsMatchIds key: null when it is
	 * unset or empty.
	 */
	public ArrayList<String> getFixtureAlertMatchIds() {
		ArrayList<String> matchIds = null;
		final String matchId = this.attributes.get("fixtureAlertsMatchIds");
		if (! (matchId == null || TextUtils.isEmpty(matchId))) {
			matchIds = new ArrayList<String>();
			final StringTokenizer tokens = new StringTokenizer(matchId, ",");
			while(tokens.hasMoreTokens())
			{
				matchIds.add(tokens.nextToken());
			}
			return matchIds;
		}
		return matchIds;
	}
}
