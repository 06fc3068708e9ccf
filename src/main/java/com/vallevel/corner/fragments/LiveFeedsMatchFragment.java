/*
 * Shows a match's text commentary in a pull-to-refresh list and, for live matches, polls for new
 * entries every 30 seconds. Setup and the first fetch happen only for live or previous matches and
 * only while isFragmentCreated is unset; upcoming matches hide the list. Each fetch goes through
 * checkListAndGetCommentaries, which builds a minute marker from the newest shown entry and asks
 * the MatchViewRequestController for FLOW_GET_COMMENTARY. Results arrive in onOperationEnded, are
 * prepended to commentariesList and pushed to the adapter. The scheduler calls onSchedule to
 * repeat the fetch; it is switched off on a network error, when the feed reports a status other
 * than LIVE, and in onDestroy.
 */
package com.vallevel.corner.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallevel.corner.adapters.CommentaryListAdapter;
import com.vallevel.corner.controller.IScheduleController;
import com.vallevel.corner.controller.MatchViewRequestController;
import com.vallevel.corner.controller.ScheduleController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.CommentariesDto;
import com.vallevel.corner.model.LiveFeedsDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class LiveFeedsMatchFragment extends AbstractMatchViewFragment implements BAbstractFragment.IFlowUI,
        AbsListView.OnScrollListener, ScheduleController.ScheduleReceiver, SwipeRefreshLayout.OnRefreshListener,
        CustomSwipeRefreshLayout.IScrollCallback {

    /**
     * Sets no arguments, so populateUI falls back to matchDto for the match id unless a caller
     * adds a "match_id" argument to the returned fragment.
     */
    public static LiveFeedsMatchFragment newInstance() {
        LiveFeedsMatchFragment f = new LiveFeedsMatchFragment();

        return f;
    }

    /**
     * Polling interval handed to the scheduler: 30 × 1000 = 30,000 ms, so one commentary fetch
     * every 30 seconds while polling is on.
     */
    private static final long SCHEDULE_DELAY_MILLIS = 30 * 1000;
    private static final String TAG = "LiveFeedsMatchFragment - ";
    private CustomSwipeRefreshLayout mPullToRefreshLayout;
    private ListView commentariesListView;
    private MatchViewRequestController matchViewRequestController;
    private CommentaryListAdapter commentaryListAdapter;

    private String matchId;

    /**
     * commentariesList holds every entry shown, newest first; tempCommentariesList only points at
     * the latest batch received.
     */
    private List<CommentariesDto> tempCommentariesList, commentariesList;

    /**
     * Created only for live or previous matches, so it stays null for upcoming ones;
     * enableSchedular and onDestroy both check for null.
     */
    private IScheduleController _schedular;

    @Override
    public int getLayout() {

        return R.layout.live_match_feed_fragment;
    }

    @Override
    protected void setUp(View a_rootView) {

        super.setUp(a_rootView);
        // The refresh listener and scroll callback are wired on every setUp, even when
        // isFragmentCreated skips the rest.
        mPullToRefreshLayout = (CustomSwipeRefreshLayout) a_rootView
                .findViewById(R.id.ptr_layout);
        mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED,Color.BLUE,Color.MAGENTA);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setScrollCallback(this);

        // The list view, request controller and scheduler are looked up or built only while
        // isFragmentCreated is unset.
        if (!isFragmentCreated) {
             commentariesListView = (ListView) a_rootView
                    .findViewById(R.id.list_id);
            if (matchStatusId == MatchViewFragment.LIVE_MATCH || matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
                matchViewRequestController = new MatchViewRequestController();
                matchViewRequestController.onCreate(getActivity(), this);

                // Initializing Schedular
                _schedular = new ScheduleController();
                // Only the delay is set here; the fragment is not registered as a receiver, so
                // polling starts only once enableSchedular(true) is called.
                _schedular.setScheduleDelayInMillis(SCHEDULE_DELAY_MILLIS);
                commentariesListView.setVisibility(View.VISIBLE);
            } else {
                commentariesListView.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void populateUI() {

        super.populateUI();
        if (!isFragmentCreated) {

            if (matchStatusId == MatchViewFragment.LIVE_MATCH || matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
                Bundle bundle = getArguments();
                if (null != bundle) {
                    // The argument id wins; matchDto's id is used only when the argument is
                    // missing or empty.
                    matchId = bundle.getString("match_id");
                }

                if (TextUtils.isEmpty(matchId) && null != matchDto) {
                    matchId = matchDto.getMatchId();
                }

                commentaryListAdapter = new CommentaryListAdapter(
                        getActivity(), commentariesList);

                // Both lists start empty, so the first checkListAndGetCommentaries call requests
                // from minute 0.
                tempCommentariesList = new ArrayList<CommentariesDto>();
                commentariesList = new ArrayList<CommentariesDto>();
                commentariesListView.setAdapter(commentaryListAdapter);
                checkListAndGetCommentaries();
            }
        }
    }

    /**
     * Packs the match id, minute marker and extra-time flag into the request bundle; the outcome
     * is reported back through onOperationStarted and onOperationEnded.
     */
    private void getCommentaries(int minutes, boolean isExtraTime) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "getCommentaries minutes - "
                    + minutes + " :: isExtraTime -  " + isExtraTime
                    + " :: matchId - " + matchId);
        }

        Bundle params = new Bundle();
        params.putString("match_id", matchId);
        params.putInt("match_minutes", minutes);
        params.putBoolean("is_extra_time", isExtraTime);
        matchViewRequestController
                .requestFlow(IFlowController.FLOW_GET_COMMENTARY, params);

    }

    private void checkListAndGetCommentaries() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG
                    + "checkListAndGetCommentaries MatchId = " + matchId);
        }

        if (!TextUtils.isEmpty(matchId)) {
            // Element 0 is the newest entry because populateLiveCommentaryFeed inserts each batch
            // at the front.
            if (null != commentariesList && commentariesList.size() > 0) {
                // Request only commentaries newer than the latest one shown
                CommentariesDto commentariesDto = commentariesList.get(0);
                if (null != commentariesDto) {
                    int minutes = 0;
                    boolean isExtraTime = false;
                    // Extra-time minutes take precedence: an entry with minutes 90 and
                    // minutesExtra 3 yields (3, true), while minutes 67 and minutesExtra 0 yields
                    // (67, false).
                    if (commentariesDto.getMinutesExtra() > 0) {
                        minutes = commentariesDto.getMinutesExtra();
                        isExtraTime = true;
                    } else {
                        minutes = commentariesDto.getMinutes();
                    }

                    getCommentaries(minutes, isExtraTime);
                }
            } else {
                // An empty list requests from (0, false), the start of the match.
                getCommentaries(0, false);
            }
        } else {
            // Without a match id no request is sent and nothing on screen changes; only debug
            // builds log it.
            if (Configuration.DEBUG) {
                Log.e(Configuration.TAG_APP, TAG + "checkListAndGetCommentaries Empty MatchId ");
            }
        }

    }

    @Override
    public void onOperationStarted(final int a_FlowId) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onOperationStarted -  " + a_FlowId);
        }

        if (mPullToRefreshLayout != null) {
            // Posted rather than called directly, so it runs after the current call stack,
            // including the setRefreshing(false) at the end of onRefresh, and the spinner stays on
            // while the request runs.
            mPullToRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshLayout.setRefreshing(true);
                }
            });
            
            // Hides the empty-state text while a request is in progress.
            showNoCommentariesText(false);
        }

    }

    private void showNoCommentariesText(boolean a_show) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "showNoCommentariesText -  " + a_show);
        }

        // A request that ends after the fragment's view is gone changes nothing.
        TextView textView = getView() == null ? null : (TextView) getView().findViewById(R.id.no_commentary_textview);
        if (textView != null) {
            if (a_show) {
                // The text appears only when nothing is displayed at all: a poll that returns no
                // new entries leaves existing commentary on screen without the message.
                if (commentariesList != null && commentariesList.isEmpty()) {
                    if (textView.getVisibility() != View.VISIBLE) {
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (textView.getVisibility() != View.GONE) {
                    textView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onOperationEnded(int a_flowId, RequestResult result) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onOperationEnded -  " + a_flowId);
        }

        // Results for other flow ids are ignored, including the spinner reset below.
        if (a_flowId == IFlowController.FLOW_GET_COMMENTARY) {
            if (result == null || result.isRequestFailed()) {
                if (Configuration.DEBUG) {
                    Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : " + a_flowId + " Failed");

                }
                // Fallback text for a missing result; otherwise VolleyErrorHelper turns the
                // request's error into a message.
                CharSequence errorMessage = getText(R.string.error_generic);
                if (null != result) {
                    errorMessage = VolleyErrorHelper.getMessage(result.getError(), context);
                }

                // A network error is recognised by comparing the message with the network_error
                // string; it gets the network alert and stops polling, while any other error only
                // gets a dialog and polling continues.
                if (errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))) {
                    showNetworkErrorAlert(errorMessage);
                    enableSchedular(false);

                } else {
                    showErrorDialog(errorMessage);
                }
            } else {
                LiveFeedsDto liveFeedDto = (LiveFeedsDto) result.getRequestResponse();
                if (liveFeedDto != null) {

                    // The status check applies only to live matches; previous matches are never
                    // polled.
                    if (matchStatusId == MatchViewFragment.LIVE_MATCH) {
                        String matchStatus = liveFeedDto.getStatus();
                        if (Configuration.DEBUG) {
                            Log.d(Configuration.TAG_APP, TAG
                                    + " onOperationEnded  MatchStatus " + matchStatus);
                        }
                        // Stop polling once the match is no longer live
                        if (!TextUtils.isEmpty(matchStatus)
                                && !matchStatus.equalsIgnoreCase("LIVE")) {
                            // A null or empty status keeps polling; any other text than LIVE,
                            // compared ignoring case, turns it off.
                            enableSchedular(false);
                        }
                    }

                    ArrayList<CommentariesDto> comntriesList = (ArrayList<CommentariesDto>) liveFeedDto
                            .getCommentaries();
                    // New entries are prepended and the text hidden; an empty batch shows the text
                    // only if the stored list is still empty.
                    if (comntriesList != null && !comntriesList.isEmpty()) {
                        populateLiveCommentaryFeed(comntriesList);
                        showNoCommentariesText(false);
                        
                    } else {
                        showNoCommentariesText(true);
                    }

                }
            }

            // The spinner is cleared after both a failed and a successful commentary request.
            if (mPullToRefreshLayout != null) {
                mPullToRefreshLayout.setRefreshing(false);
            }
        }

    }

    /**
     * The parameter shadows the field: this.commentariesList is the stored list, the plain name is
     * the incoming batch. Inserting the whole batch at index 0 keeps its internal order ahead of
     * older entries, so stored [c, b] plus batch [e, d] gives [e, d, c, b].
     */
    private void populateLiveCommentaryFeed(ArrayList<CommentariesDto> commentariesList) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " populateLiveCommentaryFeed ");

        }

        if (commentariesList != null && !commentariesList.isEmpty()) {
            tempCommentariesList = commentariesList;

            if (Configuration.DEBUG) {
                Log.d(Configuration.TAG_APP,
                        TAG + " populateNewsFeed : Size - " + tempCommentariesList.size());
            }

            int startPosition = 0;
            int size = tempCommentariesList.size();
            if (size > 0) {
                this.commentariesList.addAll(startPosition, tempCommentariesList);
            }

        }

        // The adapter is null until populateUI has run for a live or previous match.
        if (commentaryListAdapter != null) {
            refreshCommentaryUI();
        }

    }

    private void refreshCommentaryUI() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " refreshCommentaryUI ");

        }
        // The stored list is handed to the adapter before each notify, so the adapter always
        // renders the current contents.
        commentaryListAdapter.setItems(commentariesList);
        commentaryListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Only live matches are polled; for any other status both enabling and disabling do nothing.
     * Enabling registers this fragment and resets the schedule with true; disabling only
     * unregisters, so a later refresh can restart polling on the same scheduler.
     */
    @Override
    protected void enableSchedular(boolean a_enable) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "enableSchedular   - " + a_enable);

        }

        if (matchStatusId == MatchViewFragment.LIVE_MATCH) {
            if (a_enable) {
                if (_schedular != null) {
                    _schedular.registerScheduleReceiver(this);
                    _schedular.resetSchedule(true);
                }
            } else {
                if (_schedular != null) {
                    _schedular.unregisterScheduleReceiver(this);
                }
            }
        }
    }

    @Override
    public void onSchedule(Object a_Extras) {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onSchedule   - ");
        }

        // Each tick repeats the incremental fetch from the newest shown minute.
        checkListAndGetCommentaries();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A pull re-enables polling, which a network error or a non-LIVE status may have stopped,
        // and fetches at once.
        if (matchStatusId == MatchViewFragment.LIVE_MATCH || matchStatusId == MatchViewFragment.PREVIOUS_MATCH) {
            enableSchedular(true);
            checkListAndGetCommentaries();
        }
        // Cleared immediately; the posted call in onOperationStarted turns the spinner back on
        // while a request runs.
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (matchViewRequestController != null) {
            matchViewRequestController.onDestroy();
        }
        // Unregisters this fragment and drops the reference, after which enableSchedular does
        // nothing.
        if (_schedular != null) {
            _schedular.unregisterScheduleReceiver(this);
            _schedular = null;
        }
    }


    @Override
    public int getScrollPosition() {
        // Upcoming matches report the match_not_started scroll view's offset, others the list's
        // offset; 0 is returned when the needed view is unavailable.
        if (matchStatusId == MatchViewFragment.UPCOMING_MATCH) {
            View view = getView();
            if (view != null) {
                ScrollView scrollView = (ScrollView) view.findViewById(R.id.match_not_started);
                if (scrollView != null) {
                    return getScrollPosition(scrollView);

                }
            }

        } else if (commentariesListView != null) {
            return getScrollY(commentariesListView);
        }
        return 0;
    }

    // Approximates the scroll offset assuming all rows share the first row's height
    public int getScrollY(AbsListView mAbsListView) {
        View c = mAbsListView.getChildAt(0);
        // No child rows, such as an empty or not yet laid out list, give offset 0.
        if (null == c) {
            return 0;
        }
        int firstVisiblePosition = mAbsListView.getFirstVisiblePosition();
        int top = c.getTop();
        // Example: first visible position 4, row height 120 and first child top -30 give 30 + 4 ×
        // 120 = 510.
        return -top + firstVisiblePosition * c.getHeight();
    }
}
