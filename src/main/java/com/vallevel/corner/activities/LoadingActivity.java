/*
 * A full-screen loading activity that other activities open and close around their work.
 * startLoading launches it for a result under the LOADING request code, and stopLoading finishes
 * it by that same code. Both calls must therefore come from the same activity, with start before
 * stop.
 */
package com.vallevel.corner.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class LoadingActivity extends Activity {
	private static final String TAG = "LoadingActivity - ";
	/**
	 * Request code shared by startLoading and stopLoading; finishActivity closes only the activity
	 * this caller started under it.
	 */
	public static final int LOADING = 9000;

	public static void startLoading(Activity a_Activity) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "startLoading ");
		}

		if (a_Activity != null) {
			Intent intent = new Intent(a_Activity.getApplicationContext(), LoadingActivity.class);
			a_Activity.startActivityForResult(intent, LOADING);

		}
	}

	public static void stopLoading(Activity a_Activity) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "stopLoading ");
		}

		if (a_Activity != null) {
			a_Activity.finishActivity(LOADING);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onCreate ");
		}

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_loading);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + "onDestroy ");
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key-down events return false before reaching the superclass, so the Activity's own
		// back handling does not start from them and the user cannot back out of the loading
		// screen; all other keys and actions pass through.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_BACK:
					return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

}
