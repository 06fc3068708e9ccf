/*
 * Holds the app-wide debug flag and log tag that other classes read, and caches Typefaces loaded
 * from assets by file name.
 */
package com.vallevel.corner.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

public class Configuration
{
	private static final int		NB_FONT						= 10;
	private static final String		TAG							= "Configuration - ";

	public static boolean			DEBUG						= false;

	public static String			TAG_APP						= "Corner ";
	public static final int			PER_PREDICTION_CREDIT		= 1;

	/**
	 * Parallel arrays: slot i of arrayFontStr names the asset whose Typeface sits in slot i of
	 * arrayFont; slots fill from 0 upward and are never cleared.
	 */
	private static String[]			arrayFontStr				= new String[NB_FONT];
	private static Typeface[]		arrayFont					= new Typeface[NB_FONT];

	/**
	 * Returns null for a null context or a null or empty name.
	 */
	public static Typeface getFont(Context a_Context, String a_strFontName)
	{
		Typeface retval = null;

		if (a_Context == null)
		{
			if (DEBUG)
			{
				Log.d(TAG_APP, TAG + "getFont, invalid context");
			}

			return retval;
		}

		if (a_strFontName == null)
		{
			if (DEBUG)
			{
				Log.d(TAG_APP, TAG + "getFont, unknown font");
			}
			return retval;
		}

		if (a_strFontName.length() == 0)
		{
			if (DEBUG)
			{
				Log.d(TAG_APP, TAG + "getFont, unknown font");
			}
			return retval;
		}

		// look the font up in the cache; stop at the first free slot
		int i;
		// Slots fill in order, so the first null name marks the end of the cached entries.
		for (i = 0; i < arrayFontStr.length && arrayFontStr[i] != null; i++)
		{
			if (a_strFontName.compareTo(arrayFontStr[i]) == 0)
			{
				return arrayFont[i];
			}
		}

		// All NB_FONT slots are taken, so the font is loaded without caching on every call.
		if (i == arrayFontStr.length)
		{
			return Typeface.createFromAsset(a_Context.getAssets(), a_strFontName);
		}

		arrayFont[i] = Typeface.createFromAsset(a_Context.getAssets(), a_strFontName);
		// The name is stored only after a non-null Typeface, so a failed load leaves the slot free
		// for later.
		if (arrayFont[i] != null)
		{
			arrayFontStr[i] = a_strFontName;
			if (DEBUG)
			{
				Log.d(TAG_APP, TAG + "init, font = " + a_strFontName);
			}
			return arrayFont[i];
		}

		if (DEBUG)
		{
			Log.d(TAG_APP, TAG + "init, unknown font = " + a_strFontName);
		}

		return retval;
	}

}
