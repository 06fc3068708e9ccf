package com.vallevel.corner.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevel.corner.user.Constant;
import com.vallevel.corner.utils.Configuration;

/**
 * Base of the league pages. The layout from getLayout is inflated once and kept; setUp runs on
 * the first inflation only, populateUI each time the view is created.
 */
public abstract class AbstractLeagueViewFragment extends ScrollTabHolderFragment {

	private static final String TAG = "AbstractLeagueViewFragment - ";

	private View rootView;

	protected Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		if (rootView == null) {
			rootView = inflater.inflate(getLayout(), null);
			setUp(rootView);
		} else {
			// A view can have only one parent, so the cached root leaves its old one first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		populateUI();
	}

	protected void setUp(View a_rootView) {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setUp");
	}

	protected void populateUI() {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "populateUI");
	}

	/**
	 * Paints the view with the selected team's colour. A null view, missing team info or an
	 * unparsable colour leave it unchanged.
	 */
	protected void setParentBackgroundColor(View a_view) {
		if (a_view == null || teamInfo == null) {
			return;
		}
		Constant a_Constant = teamInfo.getConstantInfo();
		if (a_Constant == null) {
			return;
		}
		String a_teamColor = a_Constant.getTeamColor();
		try {
			if (!TextUtils.isEmpty(a_teamColor)) {
				a_view.setBackgroundColor(Color.parseColor(a_teamColor));
			}
		} catch (Exception e) {
			if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setParentBackgroundColor - bad colour " + a_teamColor);
		}
	}

	abstract public int getLayout();
}
