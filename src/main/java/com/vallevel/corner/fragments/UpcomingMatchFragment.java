package com.vallevel.corner.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.widget.UpcomingMatchWidget;
import com.vallevel.kickon.airtel.R;

/**
 * The Class UpcomingMatchFragment.
 * It displays the details different information about upcoming matches
 */
public class UpcomingMatchFragment extends AbstractMatchFragment {

    private static final String TAG = "UpcomingMatchFragment - ";
	/** The hour min text view. */
    private TextView _hourMinTextView;

	/** The seconds text view. */
	private TextView _secondsTextView;

	/** The virtual hour min text view. */
	private TextView _virtualHourMinTextView;

	/** The virtual seconds text view. */
	private TextView _virtualSecondsTextView;

	/** The layout id. */
	private int mLayoutId = R.layout.match_status_upcoming_fixture_layout;
	
	/** The time layout. */
	private View timeLayout;

	/** The hidden time layout. */
	private View hiddenTimeLayout;
	
	private UpcomingMatchWidget _UpcomingMatchWidget;

	/**
	 * This method creates new instance for UpcomingMatchFragment class.
	 *
	 * @return the UpcomingMatchFragment
	 */
	public static UpcomingMatchFragment newInstance() {
        UpcomingMatchFragment fragment = new UpcomingMatchFragment();
		return fragment;
	}

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment#getLayout()
	 */
	@Override
	protected int getLayout() {
		// A "layout_id" argument overrides the default layout. A missing or -1 value falls back to
		// the default, and mLayoutId records the choice for onClick.
		int defaultLayoutId = R.layout.match_status_upcoming_fixture_layout;
		Bundle bundle = getArguments();
		if(bundle != null)
			mLayoutId = bundle.getInt("layout_id",-1);
		if (mLayoutId != -1)
			defaultLayoutId = mLayoutId;
		else
			mLayoutId = defaultLayoutId;
		return defaultLayoutId;
	}

	/*
	     * (non-Javadoc)
	     * 
	     * @see com.vallevel.corner.fragments.AbstractMatchFragment#setUp(android.view.View)
	     */
	@Override
    protected void setUp(View rootView) {
        super.setUp(rootView);
		_hourMinTextView = (TextView) rootView.findViewById(R.id.hours_mins);
		_secondsTextView = (TextView) rootView.findViewById(R.id.seconds);
		_virtualHourMinTextView = (TextView) rootView.findViewById(R.id.hidden_hours_mins);
		_virtualSecondsTextView = (TextView) rootView.findViewById(R.id.hidden_seconds);

		//Setting Upcoming match widget
		_UpcomingMatchWidget = (UpcomingMatchWidget) rootView.findViewById(R.id.upcoming_match_widget);
		// Widget data is set only when the share object exists. The click listener is attached
		// either way.
		if(_matchShareObject != null)
			_UpcomingMatchWidget.setData(getActivity(),_matchShareObject.getFavouriteTeamId(),_matchShareObject.getSeasonId(), (CornerApplication) getActivity().getApplication(), teamInfo);

		_UpcomingMatchWidget.setOnClickListener(this);
		// The pager may have told this page it is shown before the widget was found.
		_UpcomingMatchWidget.pauseTicker(getUserVisibleHint());
    }
	
	@Override
    public void scroll(int scrollY, float interporatedValue,
            int minHeaderTranslation, View view) {
        super.scroll(scrollY, interporatedValue, minHeaderTranslation, view);
        // Each visible time field is blended with its hidden twin using the eased value, so they
        // change together as the header scrolls.
        float finalAlpha = sSmoothInterpolator
                .getInterpolation(interporatedValue);
        interpolate(_hourMinTextView, _virtualHourMinTextView, finalAlpha,
                view);
        interpolate(_secondsTextView, _virtualSecondsTextView, finalAlpha,
                view);
    }
	
	/**
	 * Pauses or resumes the upcoming match ticker
	 * depending on whether the fragment is visible.
	 */
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// The pager can call this before setUp has found the widget, hence the null check. The
		// visibility flag is passed to the widget unchanged.
		if(_UpcomingMatchWidget != null){
			_UpcomingMatchWidget.pauseTicker(isVisibleToUser);
		}

    }

	/* (non-Javadoc)
	 * @see com.vallevel.corner.fragments.AbstractMatchFragment#populateUI(com.vallevel.corner.model.MatchDto)
	 */
	@Override
	protected void populateUI(MatchDto a_MatchDto) {

		if(_UpcomingMatchWidget != null ){
			_UpcomingMatchWidget.populateUI(getMatchDetails());
		}
    }
	
	/*
	     * (non-Javadoc)
	     * @see android.support.v4.app.Fragment#onDestroy()
	     */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The widget gets its own teardown call, since it may still be running its ticker.
		if(_UpcomingMatchWidget != null){
			_UpcomingMatchWidget.onDestroy();
		}
	}
	
	/*
	     * (non-Javadoc)
	     * @see android.view.View.OnClickListener#onClick(android.view.View)
	     */
	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
            case R.id.upcoming_match_widget:
            	// For Upcoming status
                if (mLayoutId == R.layout.match_status_upcoming_fixture_layout){
                    Bundle bundle = new Bundle();
           		 	bundle.putInt("param_action", 3);
           		 	bundle.putSerializable("open_match_status", getMatchDetails());
           		 	
           		 	// The action bundle goes to the share object. Nothing happens when it is
           		 	// absent.
           		 	if(_matchShareObject !=null){
           		 		_matchShareObject.actionRequested(bundle);
           		 	}
                }
                break;

            default:
            	
                break;
        }
	}

}
