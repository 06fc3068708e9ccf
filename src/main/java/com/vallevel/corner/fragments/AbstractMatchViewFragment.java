/*
 * Base fragment for match screens: it inflates a subclass layout once, reads a serialized MatchDto
 * from the "open_match_status" argument to pick previous, upcoming or live status, and for an
 * upcoming match shows a countdown to kick-off. onCreateView runs setMatchStatusId and then setUp,
 * which binds the two timer text views. onViewCreated then runs populateUI, which calls
 * calculateTime. For matches under a day away, a java.util.Timer ticks each second on a background
 * thread and posts each update to the UI thread, and updateTimerUI draws it only while the
 * fragment is marked visible. onDestroy cancels the timer, and the dialog helpers can finish the
 * host activity with RESULT_KILL_APPLICATION.
 */
package com.vallevel.corner.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallevel.corner.model.CurrentMatchDto;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.PreviousMatchDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.TimeUtils;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.corner.widget.TimerWidget;
import com.vallevel.kickon.airtel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import com.vallevel.corner.activities.BAbstractActivity;

/**
 * This class is an abstract class for fragments that need to be used in the
 * match screen.
 * 
 * Sub classes implementing this fragment need to override
 * getLayout(),setUp(View view), populateUI()
 */
public abstract class AbstractMatchViewFragment extends BAbstractFragment {

	private final static String TAG= "AbstractMatchViewFragment - ";

	/**
	 * Root view for the fragment.
	 */
	private View rootView;

	protected AbstractMatchFragment.IMatchShareObject _matchShareObject;
	private TimerWidget _timerWidget;

	//Timer specific views
	private TextView _hourMinTextView;
	private TextView _secondsTextView;
	protected Activity context;
	/**
	 * At most one countdown timer is kept; calculateTime cancels the previous one before replacing
	 * it, and onDestroy cancels both timer and task.
	 */
	private Timer timer;
	private TimerTask timerTask;

	//Has Hour and Minute data
	private boolean [] mTimerViewConstant = {true,true,true};
	/**
	 * Starts false, so ticks do not change the countdown text until setUserVisibleHint(true)
	 * arrives; ticks that come while hidden are dropped, not queued.
	 */
	private boolean mIsVisible = false;

	/**
	 * Matchdto to be used by this class
	 */
	protected MatchDto matchDto;

	/**
	 * Current status id of the match
	 */
	protected int matchStatusId = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the background timer task can post UI updates through runOnUiThread.
		context = getActivity();
	}

	/**
	 * IMatchShareObject is used for sharing data with the base fragment.
	 * @param a_MatchShareObject
	 */
	public void setMatchShareObject(AbstractMatchFragment.IMatchShareObject a_MatchShareObject) {
		_matchShareObject = a_MatchShareObject;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		mIsVisible = isVisibleToUser;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The root view is inflated and set up only once per fragment instance; on later calls it
		// is detached from its old parent so the framework can attach it again without an
		// already-has-parent failure.
		if (rootView == null) {
			rootView = inflater.inflate(getLayout(), null);
			setMatchStatusId();
			setUp(rootView);
		} else {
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
		// Runs on every view creation, even when the cached root is reused, so the countdown is
		// recalculated each time; calculateTime relies on getView(), which is only non-null after
		// onCreateView has returned.
		populateUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		// enableSchedular is an empty hook here, so in this base class the countdown timer keeps
		// running while paused and stops only in onDestroy.
		enableSchedular(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		enableSchedular(false);
	}

	//Set the matchStatusId for the fragment using the bundle
	protected void setMatchStatusId() {
		// Without arguments, matchDto keeps its current value and matchStatusId stays -1, which
		// makes calculateTime hide the not-started view.
		Bundle bundle = getArguments();
		if (bundle != null) {
			matchDto = (MatchDto) bundle
					.getSerializable("open_match_status");
		}
		if (matchDto != null) {
			if (matchDto instanceof PreviousMatchDto) {
				matchStatusId = MatchViewFragment.PREVIOUS_MATCH;
			} else if (matchDto instanceof UpcomingMatchDto) {
				matchStatusId = MatchViewFragment.UPCOMING_MATCH;
			} else if (matchDto instanceof CurrentMatchDto) {
				matchStatusId = MatchViewFragment.LIVE_MATCH;
			}
		}
	}

	/**
	 * Override the setUp method to set up the ui for the fragment.
	 * 
	 * @param a_rootView
	 *            of the fragment
	 */
	protected void setUp(@SuppressWarnings("hiding") View a_rootView) {
		// Subclasses that override setUp must call super; if either view is null, calculateTime
		// skips the countdown entirely.
		_hourMinTextView = (TextView)a_rootView.findViewById(R.id.hours_mins);
		_secondsTextView = (TextView)a_rootView.findViewById(R.id.seconds);
	}

	/**
	 * Override the populateUI method to set the UI data for the fragment.
	 */
	protected void populateUI() {
		calculateTime(matchDto);
	}

	//Sets up the timer
	private void calculateTime(@SuppressWarnings("hiding") MatchDto matchDto) {

		View a_matchNotStartedView = getView().findViewById(R.id.match_not_started);

		// Only upcoming matches get a countdown; every other status, or a missing match, hides the
		// not-started view.
		if (matchDto != null && matchStatusId == MatchViewFragment.UPCOMING_MATCH) {

			String endTime = matchDto.getMatchStartTime();
			if (Configuration.DEBUG)
				Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG + "calculateTime GMT timeZone " + endTime);
			try {
				if (!TextUtils.isEmpty(endTime) && _hourMinTextView != null && _secondsTextView != null) 
				{
					if (matchDto instanceof UpcomingMatchDto)
					{
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss",
								Locale.getDefault());

						// The start time must be a numeric string. A non-numeric value throws
						// NumberFormatException, which the catch below only logs, so the
						// not-started view is left unchanged.
						Date testEnddate = TimeUtils.getTimeInCurrentTimeZone(Long
								.parseLong(endTime));

						Calendar endCalendar = Calendar.getInstance();
						endCalendar.setTime(testEnddate);

						// Formatting to whole seconds and parsing back truncates any sub-second
						// part of the start time before the difference is taken.
						endTime = format.format(endCalendar.getTime());
						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG
									+ "calculateTime EndTime in CurrentTimeZone "
									+ format.parse(format.format(endCalendar.getTime())));

						Date currentDate = TimeUtils.getCurrentDate();
						Date endDate = format.parse(endTime);

						final long timeElapsed = currentDate.getTime();
						long totalTime = endDate.getTime();
						// Milliseconds from now until kick-off; this is negative once the start
						// time has passed.
						final long timeRemaining = totalTime - timeElapsed;
						long days = TimeUtils.getNumberOfDays(timeRemaining);

						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG
									+ "End date = " + endDate);

						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG
									+ "Current date = " + currentDate);

						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG
									+ "Total Time = " + totalTime);

						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG
									+ "Time Elapsed = " + timeElapsed);

						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG
									+ "Time Remaining = " + (timeRemaining / 1000));

						if (Configuration.DEBUG)
							Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG
									+ "Days Remaining = " + days);

						// If days is below 1, a per-second countdown starts. Otherwise only a day
						// count is shown and the seconds view is hidden: 3 days gives "3 " plus
						// the plural string, and exactly 1 gives the singular string.
						if (days < 1) {

							_secondsTextView.setVisibility(View.VISIBLE);

							timerTask = new TimerTask() {

								// A private copy is reduced by 1000 on each tick. The first tick
								// comes after one second, so for 90,500 ms left it shows 89,500,
								// drawn as "- 00:01:" and "29".
								long a_remaininigTime = timeRemaining;

								@Override
								public void run() {

									a_remaininigTime -= 1000;
									// Views may only be touched on the UI thread, and
									// TimerTask.run executes on the Timer's own thread.
									context.runOnUiThread(new Runnable() {

										@Override
										public void run() {
											updateTimerUI(a_remaininigTime);
										}
									});
									// The task stops itself once the copy reaches zero or below;
									// updateTimerUI ignores that final value, so the last positive
									// reading stays on screen.
									if (a_remaininigTime <= 0) {
										cancel();
									}
								}
							};

							if (timer != null) {
								timer.cancel();
							}
							timer = new Timer();
							timer.schedule(timerTask, 1000, 1000);							
						} else {
							if (days > 1)
								_hourMinTextView.setText( days + " " + getResources().getString(R.string.days));
							else
								_hourMinTextView.setText( days + " " + getResources().getString(R.string.day));
							_secondsTextView.setVisibility(View.GONE);
						}
					}
				}

				// This is reached only when no exception occurred, including when the countdown
				// was skipped for a missing time or missing views.
				if(a_matchNotStartedView!= null)
				{
					a_matchNotStartedView.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, AbstractMatchViewFragment.TAG + "calculateTime ", e);
			}
		} else {
			if(a_matchNotStartedView != null)
			{
				a_matchNotStartedView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The countdown is split into whole hours, minutes and seconds. For example, 3,725,400 ms
	 * gives 3725 s, so hh=1, mm=2 and ss=5, shown as "- 01:02:" plus "05". Flag 0 adds hours, flag
	 * 1 adds minutes, and flag 2 adds the minute colon and fills the seconds view; all three start
	 * true.
	 */
	private void updateTimerUI(long millisUntilFinished) {
		if(mIsVisible){
			if (millisUntilFinished > 0) {

				long tt = millisUntilFinished;
				tt = tt / 1000;
				long hh = (int) tt / 3600;
				long mm = (int) (tt % 3600) / 60;
				long ss = (int) (tt % 60);
				StringBuilder timeString = new StringBuilder();

				if (mTimerViewConstant[0]) {
					if (hh < 10)
						timeString.append("0");
					timeString.append(hh);
					timeString.append(":");
				}
				if (mTimerViewConstant[1]) {
					if (mm < 10)
						timeString.append("0");
					timeString.append(mm);
					if (mTimerViewConstant[2])
						timeString.append(":");
				}

				_hourMinTextView
				.setText("- " + timeString.toString());
				if (mTimerViewConstant[2]) {
					StringBuilder secondString = new StringBuilder();
					if (ss < 10)
						secondString.append("0");
					secondString.append(ss);
					_secondsTextView.setText(secondString
							.toString());
				}

			}
		}
	}

	//enable timer with the current status
	protected void enableSchedular(boolean a_enable) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the background thread from posting updates to a fragment that no
		// longer has a live view.
		if (_timerWidget != null) {
			_timerWidget.cancel();
			_timerWidget = null;
		}

		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The result is the ScrollView's scrollY minus its first child's top. For example, scrollY 300
	 * with the child at top 0 gives 300, and a null scroll view or missing child gives 0.
	 */
	protected int getScrollPosition(ScrollView scrollView) {
		int pos = 0;
		if (scrollView != null) {
			View view = scrollView.getChildAt(0);
			if (view != null) {
				pos = scrollView.getScrollY()
						- view.getTop();
			}
		}
		return pos;
	}

	/**
	 * To show a network error alert
	 * 
	 * @param a_errorMessage
	 */
	protected void showNetworkErrorAlert(final CharSequence a_errorMessage) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP,AbstractMatchViewFragment.TAG+ " showNetworkErrorAlert -  "
					+ a_errorMessage);
		}

		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		// The dialog is skipped when the activity is gone or finishing, or when the host supplies
		// no error dialog.
		if (getActivity() != null && !getActivity().isFinishing()
				&& errorDialog != null) {
			errorDialog.createDialogWithTwoOptions(
					getActivity(),
					R.drawable.ic_whisle_big,
					a_errorMessage,
					"", getString(R.string.button_ok), null,
					new CornerDialogWidget.DialogListener() {
						@Override
						public void onPositiveButtonClicked(int id) {
							// OK, the other button and cancel all set RESULT_KILL_APPLICATION and
							// finish the activity, so the caller of this activity sees that result
							// whichever way the alert is closed.
							getActivity().setResult(BAbstractActivity.RESULT_KILL_APPLICATION);
							getActivity().finish();
						}

						@Override
						public void onNegativeButtonClicked(int id) {
							getActivity().setResult(BAbstractActivity.RESULT_KILL_APPLICATION);
							getActivity().finish();
						}
					},
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							getActivity().setResult(BAbstractActivity.RESULT_KILL_APPLICATION);
							getActivity().finish();
						}
					}, true);
		}
	}

	/**
	 * To show a basic dialog with only a text message and an ok button,
	 * no header larger text/textfield.
	 * 
	 * @param a_messageToBeShown
	 */
	protected void showErrorDialog(final CharSequence a_messageToBeShown) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP,AbstractMatchViewFragment.TAG+" showErrorDialog ");
		}
		// A null message shows nothing. Both button listeners are empty and no cancel listener is
		// passed, so closing the dialog has no further effect, and unlike the network alert this
		// does not check whether the activity is finishing.
		if (a_messageToBeShown != null) {
			CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
			if (errorDialog != null) {
				errorDialog.createDialogWithTwoOptions(getActivity(),
						R.drawable.ic_whisle_big, a_messageToBeShown,
						"", getString(R.string.button_ok), null,
						new CornerDialogWidget.DialogListener() {

					@Override
					public void onPositiveButtonClicked(int id) {

					}

					@Override
					public void onNegativeButtonClicked(int id) {

					}
				}, null, true);
			}
		}
	}

	/**
	 * The layout resource id that onCreateView inflates, once per fragment instance.
	 */
	public abstract int getLayout();
}
