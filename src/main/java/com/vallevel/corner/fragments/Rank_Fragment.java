/*
 * Shows the league position of the user's team, using one of two layouts. One layout has three
 * columns: the team's neighbours in the table on either side of the team's own rank. The other
 * shows the team's rank, its points and its emblem. Rankings come either from a result already
 * stored in the fragment arguments or from a fresh FLOW_GET_RANK_FEEDS request sent through
 * RequestFlowController, whose answer arrives in onOperationEnded. Both paths meet in
 * populateRankList. The inflated root view and the teamId set in performAction are shared by every
 * populate method, so the view must exist and teamId must be set before any ranking is drawn.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.MatchRankDto;
import com.vallevel.corner.model.RankDTO;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.request.helper.RequestTracker;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.kickon.airtel.R;

import java.util.List;

public class Rank_Fragment extends BAbstractFragment implements BAbstractFragment.IFlowUI {

	private static final String TAG = "Rank_Fragment - ";
	/**
	 * Argument key under which a single RankDTO can be passed; it is only used when the points
	 * layout is active.
	 */
	public static String RANK_INFO = "rank_info";

	public String favTeamName;
	public String teamRank;
	private RequestFlowController mRequestFlowController;
	public String teamName;
	public String teamId;
	private View rootView;
	/**
	 * Layout to inflate; onCreateView replaces it from the "layout_id" argument, and the populate
	 * paths compare against it to pick which layout to fill.
	 */
	private int layoutId= R.layout.ranking_fragment_layout;
	/**
	 * Stores the position under "pos", which this class never reads back.
	 */
	public static Fragment instance(int position) {
		Fragment teamFragment = new Rank_Fragment();
		Bundle args = new Bundle();
		args.putInt("pos", position);
		teamFragment.setArguments(args);
		return teamFragment;
	}

	
	public static final Rank_Fragment newInstance() {
		Rank_Fragment f = new Rank_Fragment();
		return f;
	}

	// Column - 1
	public TextView mLeftFavTeamRank;
	public TextView mLeftOtherTeamRank;
	public TextView mLeftOtherTeamName;
	public LinearLayout mLeftLayout;

	// Column - 2
	public TextView mMiddleFavTeamRank;
	public TextView mMiddleOtherTeamRank;
	public TextView mMiddleOtherTeamName;
	public LinearLayout mMiddleLayout;

	// column - 3
	public TextView mRightFavTeamRank;
	public TextView mRightOtherTeamRank;
	public TextView mRightOtherTeamName;
	public LinearLayout mRightLayout;

	// list of Rankings
	public List<RankDTO> rankList;

	private NetworkImageView mFavTeamIcon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestFlowController = new RequestFlowController();
		mRequestFlowController.onCreate(getActivity(), this);
	}

	/**
	 * Decides whether ranking data already in the arguments can be drawn, and only requests
	 * rankings from the network when it cannot.
	 */
	private void checkArgumentsAndGetRanking() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " checkArgumentsAndGetRanking ");

		boolean requestRanks = true;
		Bundle bundle = getArguments();
		if (bundle != null) {
			RequestTracker requestTracker = (RequestTracker) bundle
					.getSerializable("first_launch_result");
			// With no stored request result, the only other shortcut is a single RankDTO, and that
			// is used only for the points layout; any other layout falls through to a network
			// request.
			if (requestTracker == null || requestTracker.getRequestResult() == null) {
				RankDTO rankDTO = (RankDTO) bundle.getSerializable(RANK_INFO);
				if(rankDTO != null && layoutId == R.layout.ranking_with_points_fragment){
					requestRanks = false;
					populateRankPointsLayout(rankDTO);
				}
			} else {
				// Looks up the stored result registered under request id 33; it is reused only if
				// it holds a MatchRankDto with a non-empty list and the base class's
				// isFragmentCreated flag is still false.
				RequestResult data = requestTracker.findRequestResultByRequestId(33);
				if (data != null && data.getRequestResponse() != null && data.getRequestResponse() instanceof MatchRankDto && !isFragmentCreated) {
					MatchRankDto rankDto = (MatchRankDto) data.getRequestResponse();
					List<RankDTO> rankList = rankDto.getRankList();
					if (rankList != null && !rankList.isEmpty()) {
						requestRanks = false;
						populateRankList(rankList);
					}
				}
			}
		}
		// Reached whenever neither shortcut drew something, including when there are no arguments
		// at all.
		if (requestRanks)
			getRanking();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The root view is built once and cached, so the view fields below keep pointing at the
		// same widgets across view re-creation.
		if (rootView == null) {

			Bundle bundle = getArguments();
			if (bundle != null) {
				// Falls back to the three-column layout when no "layout_id" is given.
				layoutId = bundle.getInt("layout_id", R.layout.ranking_fragment_layout);
			}
			// Inflated without a parent; the reuse branch below detaches the cached view before it
			// is returned again.
			rootView = inflater.inflate(layoutId, null);

			mLeftLayout = (LinearLayout) rootView
					.findViewById(R.id.left_position);
			mMiddleLayout = (LinearLayout) rootView
					.findViewById(R.id.middle_position);
			mRightLayout = (LinearLayout) rootView
					.findViewById(R.id.right_position);

			mLeftFavTeamRank = (TextView) rootView
					.findViewById(R.id.leftFavTeamRank);
			mLeftOtherTeamRank = (TextView) rootView
					.findViewById(R.id.leftOtherTeamRank);
			mLeftOtherTeamName = (TextView) rootView
					.findViewById(R.id.leftOtherTeamName);

			mMiddleFavTeamRank = (TextView) rootView
					.findViewById(R.id.middleFavTeamRank);
			mMiddleOtherTeamRank = (TextView) rootView
					.findViewById(R.id.middleOtherTeamRank);
			mMiddleOtherTeamName = (TextView) rootView
					.findViewById(R.id.middleOtherTeamName);

			mRightFavTeamRank = (TextView) rootView
					.findViewById(R.id.rightFavTeamRank);
			mRightOtherTeamRank = (TextView) rootView
					.findViewById(R.id.rightOtherTeamRank);
			mRightOtherTeamName = (TextView) rootView
					.findViewById(R.id.rightOtherTeamName);

			mFavTeamIcon = (NetworkImageView) rootView
					.findViewById(R.id.fav_team_emblem_id);

		}else{
			// reuse the existing view: detach it from its previous parent
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Applies the team's configured text and background colours to the rank widgets; the view
	 * parameter is unused, and the lookups go through getView().
	 */
	private void setConfigurableBackgroundColor(View view) {

		if (teamInfo != null) {
			Constant constant = teamInfo.getConstantInfo();
			String teamNameColor = null;
			String teamNameBackgroundColor = null;
			if (constant != null) {
				teamNameColor = constant.getTeamNameColor();
				teamNameBackgroundColor = constant.getTeamNameBgColor();

			}
			// Any exception, such as a colour string that Color.parseColor cannot read, is caught
			// and ignored, so styling stops at the widget that failed.
			try {
				if (!TextUtils.isEmpty(teamNameBackgroundColor))
					getView()
							.findViewById(R.id.ranking_layout_id)
							.setBackgroundColor(
									Color.parseColor(teamNameBackgroundColor));

				if (!TextUtils.isEmpty(teamNameColor)) {

					if (mLeftFavTeamRank != null)
						mLeftFavTeamRank.setTextColor(Color
								.parseColor(teamNameColor));

					if (mLeftOtherTeamRank != null)
						mLeftOtherTeamRank.setTextColor(Color
								.parseColor(teamNameColor));

					if (mLeftOtherTeamName != null)
						mLeftOtherTeamName.setTextColor(Color
								.parseColor(teamNameColor));

					if (mMiddleFavTeamRank != null)
						mMiddleFavTeamRank.setTextColor(Color
								.parseColor(teamNameColor));

					if (mMiddleOtherTeamRank != null)
						mMiddleOtherTeamRank.setTextColor(Color
								.parseColor(teamNameColor));

					if (mMiddleOtherTeamName != null)
						mMiddleOtherTeamName.setTextColor(Color
								.parseColor(teamNameColor));

					if (mRightFavTeamRank != null)
						mRightFavTeamRank.setTextColor(Color
								.parseColor(teamNameColor));

					if (mRightOtherTeamRank != null)
						mRightOtherTeamRank.setTextColor(Color
								.parseColor(teamNameColor));

					if (mRightOtherTeamName != null)
						mRightOtherTeamName.setTextColor(Color
								.parseColor(teamNameColor));
					TextView seasonNameView = ((TextView) getView().findViewById(R.id.season_name));
					if (seasonNameView != null)
						seasonNameView.setTextColor(Color
								.parseColor(teamNameColor));
					TextView favTeamRankView = ((TextView) getView().findViewById(R.id.FavTeamRank));
					if (favTeamRankView != null)
						favTeamRankView.setTextColor(Color
								.parseColor(teamNameColor));
					TextView favTeamPointsView = ((TextView) getView().findViewById(R.id.fav_team_points));
					if (favTeamPointsView != null)
						favTeamPointsView.setTextColor(Color
								.parseColor(teamNameColor));
				}
			} catch (Exception e) {
			}

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	protected void performAction() {
		super.performAction();
		// teamId must be set before checkArgumentsAndGetRanking, because every populate method
		// compares rows against it.
		teamId = teamInfo.getTeamId();
		// Runs on the current view, so it relies on onCreateView having completed.
		setConfigurableBackgroundColor(rootView);
		checkArgumentsAndGetRanking();

		// Recreates the controller if it is missing, so that later refreshes and requests have one
		// to use.
		if (mRequestFlowController == null) {
			mRequestFlowController = new RequestFlowController();
			mRequestFlowController.onCreate(getActivity(), this);
		}
	}

	/**
	 * Finds the favourite team's row by case-insensitive id match and shows its rank with a
	 * superscript suffix, its points and its emblem.
	 */
	public void populateRankPointsLayout(List<RankDTO> rankList) {
		TextView seasonNameView = ((TextView) getView().findViewById(R.id.season_name));
		seasonNameView.setText(teamInfo.getLeagueName().toUpperCase());

		String a_rank = "";
		String a_point = "";

		// Stops at the first matching row; if none matches, rank and points stay empty strings.
		for (RankDTO rankDTO : rankList) {
			if (teamId.equalsIgnoreCase(rankDTO.getTeamId())) {
				a_rank = rankDTO.getTeamRank();
				a_point = ""+ rankDTO.getPoints();
				break;
			}

		}

		TextView favTeamRankView = ((TextView) getView().findViewById(R.id.FavTeamRank));
		// The rank digits plus the superscript string resource are parsed as HTML; for rank 3 this
		// is "3" followed by the "rd" superscript resource.
		favTeamRankView.setText(Html.fromHtml(a_rank
				+ getSupperScript(Integer.parseInt(a_rank))));

		TextView favTeamPointsView = ((TextView) getView().findViewById(R.id.fav_team_points));
		favTeamPointsView.setText("" + a_point + getString(R.string.suffix_pts));

		if(mFavTeamIcon != null){
			String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
			mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_small);
			mFavTeamIcon.setImageUrl(baseURL + teamId + ".png",
					CornerApplication.getApplication().getImageLoader());

		}
	}
	
	
	/**
	 * Same display as the list version but for one row, already picked out and passed in through
	 * the arguments.
	 */
	public void populateRankPointsLayout(RankDTO rankDTO) {
		TextView seasonNameView = ((TextView) getView().findViewById(R.id.season_name));
		seasonNameView.setText(teamInfo.getLeagueName().toUpperCase());

		// The season name is set before this check, so a null row still leaves the league name on
		// screen.
		if(rankDTO == null)
			return;
		String a_rank = "";
		String a_point = "";
		// The row is used only if it belongs to the favourite team; otherwise rank and points stay
		// empty.
		if (teamId.equalsIgnoreCase(rankDTO.getTeamId())) {
			a_rank = rankDTO.getTeamRank();
			a_point = ""+ rankDTO.getPoints();
		}

		TextView favTeamRankView = ((TextView) getView().findViewById(R.id.FavTeamRank));
		// The condition covers the whole concatenation, so an empty rank clears the view and
		// Integer.parseInt is never called on "".
		favTeamRankView.setText(Html.fromHtml(TextUtils.isEmpty(a_rank) ? "" : a_rank
				+ getSupperScript(Integer.parseInt(a_rank))));

		TextView favTeamPointsView = ((TextView) getView().findViewById(R.id.fav_team_points));
		favTeamPointsView.setText("" + a_point + getString(R.string.suffix_pts));

		if(mFavTeamIcon != null){
			String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
			mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_small);
			mFavTeamIcon.setImageUrl(baseURL + teamId + ".png",
					CornerApplication.getApplication().getImageLoader());

		}
	}

	/**
	 * Fills the three columns: the middle column always holds the favourite team's underlined rank
	 * and emblem, and the outer columns hold its neighbours or a label. If the team is first, the
	 * left column gets the "top teams" label; if last, the right column gets the relegation label.
	 * Otherwise the rows directly above and below are shown; for example, a favourite at index 2
	 * of five rows shows index 1 on the left and index 3 on the right.
	 */
	public void addRankToLayout(List<RankDTO> rankList) {

		String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();

		// The first and last rows are checked before any search, so both edge cases avoid indexing
		// outside the list; these branches read index 1 or size-2, which populateRankList
		// guarantees by requiring more than two rows.
		if (teamId.equals(rankList.get(0).getTeamId())) {

			mLeftFavTeamRank.setVisibility(View.GONE);
			mLeftOtherTeamRank.setVisibility(View.GONE);
			mLeftOtherTeamName.setVisibility(View.VISIBLE);

			// Only the team-name view stays visible in the left column here, and it carries the
			// label in place of a neighbour.
			mLeftOtherTeamName.setText(getString(R.string.top_teams).toUpperCase());

			mMiddleFavTeamRank
					.setText(Html
							.fromHtml(rankList.get(0).getTeamRank()
									+ getSupperScriptUnderlined(Integer
											.parseInt(rankList.get(0)
													.getTeamRank()))));
			mMiddleFavTeamRank.setVisibility(View.VISIBLE);
			mMiddleOtherTeamRank.setVisibility(View.GONE);
			mMiddleOtherTeamName.setVisibility(View.GONE);
			if (mFavTeamIcon != null) {
				mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_small);
				mFavTeamIcon.setImageUrl(baseURL + teamId + ".png",
						CornerApplication.getApplication().getImageLoader());

			}
			mRightOtherTeamName.setText(rankList.get(1).getTeamName()
					.toUpperCase());
			// Neighbour ranks use the plain text ordinal, not the superscript resource; for
			// example, a rank of "2" becomes "2ND".
			mRightOtherTeamRank.setText(ordinal(Integer.valueOf(rankList.get(1).getTeamRank())).toUpperCase());

			mRightFavTeamRank.setVisibility(View.GONE);
			mRightOtherTeamName.setVisibility(View.VISIBLE);
			mRightOtherTeamRank.setVisibility(View.VISIBLE);

			return;
		} else if (teamId.equals(rankList.get(rankList.size() - 1).getTeamId())) {

			// The favourite team is last, so the row before it is shown on the left.
			mLeftOtherTeamName.setText(rankList.get(rankList.size() - 2)
					.getTeamName().toUpperCase());

			mLeftOtherTeamRank.setText(ordinal(Integer.valueOf(rankList.get(rankList.size() - 2).getTeamRank())).toUpperCase());

			mLeftFavTeamRank.setVisibility(View.GONE);
			mLeftOtherTeamName.setVisibility(View.VISIBLE);
			mLeftOtherTeamRank.setVisibility(View.VISIBLE);

			mMiddleFavTeamRank
					.setText(Html.fromHtml(rankList.get(rankList.size() - 1)
							.getTeamRank()
							+ getSupperScriptUnderlined(Integer
									.parseInt(rankList
											.get(rankList.size() - 1)
											.getTeamRank()))));
			mMiddleFavTeamRank.setVisibility(View.VISIBLE);
			mMiddleOtherTeamRank.setVisibility(View.GONE);
			mMiddleOtherTeamName.setVisibility(View.GONE);

			if (mFavTeamIcon != null) {
				mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_small);
				mFavTeamIcon.setImageUrl(baseURL + teamId + ".png",
						CornerApplication.getApplication().getImageLoader());
			}
			mRightFavTeamRank.setVisibility(View.GONE);
			mRightOtherTeamRank.setVisibility(View.GONE);
			mRightOtherTeamName.setVisibility(View.VISIBLE);
			// The rank view is hidden, leaving only the label in the right column.
			mRightOtherTeamName.setText(getString(R.string.relegation_zone).toUpperCase());

			return;

		} else {
			// Linear search for the favourite's index; the neighbours at favPosition - 1 and + 1
			// below depend on the team being in the list.
			int favPosition = -1;
			for (int i = 0; i < rankList.size(); i++) {
				if (teamId.equals(rankList.get(i).getTeamId())) {
					favPosition = i;
					break;
				}
			}

			mLeftOtherTeamName.setText(rankList.get(favPosition - 1)
					.getTeamName().toUpperCase());

			mLeftOtherTeamRank.setText(ordinal(Integer.valueOf(rankList.get(favPosition - 1).getTeamRank())).toUpperCase());

			mLeftFavTeamRank.setVisibility(View.GONE);
			mLeftOtherTeamName.setVisibility(View.VISIBLE);
			mLeftOtherTeamRank.setVisibility(View.VISIBLE);

			mMiddleFavTeamRank
					.setText(Html.fromHtml(rankList.get(favPosition)
							.getTeamRank()
							+ getSupperScriptUnderlined(Integer
									.parseInt(rankList.get(favPosition)
											.getTeamRank()))));
			mMiddleFavTeamRank.setVisibility(View.VISIBLE);
			mMiddleOtherTeamRank.setVisibility(View.GONE);
			mMiddleOtherTeamName.setVisibility(View.GONE);

			if (mFavTeamIcon != null) {
				mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_small);
				mFavTeamIcon.setImageUrl(baseURL + teamId + ".png",
						CornerApplication.getApplication().getImageLoader());
			}
			mRightOtherTeamRank.setText(ordinal(Integer.valueOf(rankList.get(favPosition + 1).getTeamRank())).toUpperCase());
			mRightOtherTeamName.setText(rankList.get(favPosition + 1).getTeamName().toUpperCase());

			mRightFavTeamRank.setVisibility(View.GONE);
			mRightOtherTeamName.setVisibility(View.VISIBLE);
			mRightOtherTeamRank.setVisibility(View.VISIBLE);
			return;

		}
	}

	/**
	 * Common entry for list data from both the stored result and the network result; it keeps the
	 * list in rankList and sends it to the renderer for the active layout.
	 */
	private void populateRankList(List<RankDTO> data) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " populateRankList ");

		if(data == null || data.isEmpty())
			return;
		rankList = data;
		// Lists of one or two rows are kept in rankList but not drawn.
		if (rankList != null && rankList.size() > 2) {
			if(layoutId == R.layout.ranking_with_points_fragment){
				populateRankPointsLayout(rankList);
			}else{
				addRankToLayout(rankList);

			}
		}

	}

	/* return the number stuck with st nd rd or th - lowercase */
	public static String ordinal(int i) {
		// The teen endings 11, 12 and 13 take "th"; for other numbers the suffix comes from the
		// last digit: 22 gives "22nd", 112 gives "112th", 101 gives "101st".
		return ( i % 100 == 11 || i % 100 == 12 || i % 100 == 13 ) ? ""+i + "th" : ""+ i 
				+ new String[] { "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th" }[i % 10];
	}

	/**
	 * Returns a superscript string resource using the same rules as ordinal.
	 */
	public String getSupperScript(int i) {
		String supperScript = null;
		// Checked before the last digit, so 111 gets "th" and not "st".
		if (i % 100 == 11 || i % 100 == 12 || i % 100 == 13) {

			supperScript = getString(R.string.supperscript_th);
		} else

			switch (i % 10) {
			case 1:
				supperScript = getString(R.string.supperscript_st);
				break;
			case 2:
				supperScript = getString(R.string.supperscript_nd);
				break;
			case 3:
				supperScript = getString(R.string.supperscript_rd);
				break;
			case 0:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				supperScript = getString(R.string.supperscript_th);
				break;
			// Covers a last digit of 4, which has no case of its own.
			default:
				supperScript = getString(R.string.supperscript_th);
				break;

			}
		return supperScript;

	}

	/**
	 * Same rules as getSupperScript, but picks the underlined resources that are used for the
	 * favourite team in the three-column layout.
	 */
	public String getSupperScriptUnderlined(int i) {
		String supperScript = null;
		if (i % 100 == 11 || i % 100 == 12 || i % 100 == 13) {

			supperScript = getString(R.string.supperscript_underlined_th);
		} else

			switch (i % 10) {
			case 1:
				supperScript = getString(R.string.supperscript_underlined_st);
				break;
			case 2:
				supperScript = getString(R.string.supperscript_underlined_nd);
				break;
			case 3:
				supperScript = getString(R.string.supperscript_underlined_rd);
				break;

			case 0:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				supperScript = getString(R.string.supperscript_underlined_th);
				break;
			default:
				supperScript = getString(R.string.supperscript_underlined_th);
				break;

			}
		return supperScript;
	}

	/**
	 * Sends the team, season and competition ids as request parameters; the response comes back
	 * through onOperationEnded with the same flow id.
	 */
	public void getRanking() {
		String teamId = teamInfo.getTeamId();
		String seasonId = teamInfo.getSeasondId();
		String competitionId = teamInfo.getCompetitionId();

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " getRanking" + " - teamId :: "
					+ teamId + " seasonId :: " + seasonId + " competitionId :: "
					+ competitionId);

		Bundle a_InputParams = new Bundle();
		a_InputParams.putString("fav_team_id", teamId);
		a_InputParams.putString("season_id", seasonId);
		a_InputParams.putString("competition_id", competitionId);

		mRequestFlowController.requestFlow(IFlowController.FLOW_GET_RANK_FEEDS, a_InputParams);

	}

	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationStarted : "
					+ a_FlowId);

	}

	/**
	 * Only the rank flow is handled; results for any other flow id are ignored.
	 */
	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
					+ a_flowId);

		if (a_flowId == IFlowController.FLOW_GET_RANK_FEEDS) {

			// A result that has not failed is assumed to carry a MatchRankDto.
			if (result != null && !result.isRequestFailed()) {
				MatchRankDto rankDto = (MatchRankDto) result
						.getRequestResponse();

				List<RankDTO> rankList = rankDto.getRankList();
				if (rankList != null && !rankList.isEmpty())
					populateRankList(rankList);

				// The ranking view is shown even when the list was empty and nothing new was
				// drawn.
				showError(false);
			} else {
				if (Configuration.DEBUG)
					Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : "
							+ a_flowId + " Failed");
				// The error layout replaces the ranking view on every failure; the dialog below is
				// added only in one case.
				showError(true);

				CharSequence errorMessage = getText(R.string.error_generic);
				if (result != null)
					errorMessage = VolleyErrorHelper.getMessage(
							result.getError(), getActivity());
				// The alert appears only when the resolved message equals the network error
				// string; a null result keeps the generic message and gets no alert.
				if (errorMessage.toString().equalsIgnoreCase(
						getString(R.string.network_error)))
					showNetworkErrorAlert(errorMessage);
			}

		}

	}

	/**
	 * Shows a one-button error dialog through the activity's dialog helper, and only while the
	 * activity exists and is not finishing.
	 */
	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG
					+ " showNetworkErrorAlert -  " + errorMsg);
		CornerDialogWidget.IErrorDialog errorDialog = getActivityCornerErrorDialog();
		if (getActivity() != null && !getActivity().isFinishing()
				&& errorDialog != null) {
			errorDialog.createDialogWithTwoOptions(getActivity(),
					R.drawable.ic_whisle_big, errorMsg, "",
					getString(R.string.button_ok), null, new CornerDialogWidget.DialogListener() {

						// OK, the negative button and cancelling all finish the host activity.
						@Override
						public void onPositiveButtonClicked(int text_id) {
							getActivity().finish();
						}

						@Override
						public void onNegativeButtonClicked(int text_id) {
							getActivity().finish();

						}
					}, new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							getActivity().finish();

						}
					}, true);

		}
	}

	/**
	 * Swaps between the ranking layout and the error layout; it does nothing if the view is not
	 * created yet.
	 */
	private void showError(boolean a_showError) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG
					+ " showError : " + a_showError);
		if (getView() != null) {
			View rankinError = getView().findViewById(
					R.id.ranking_error_layout_id);
			View actualView = getView().findViewById(R.id.ranking_layout_id);
			if (a_showError) {

				actualView.setVisibility(View.GONE);
				rankinError.setVisibility(View.VISIBLE);

			} else {
				actualView.setVisibility(View.VISIBLE);
				rankinError.setVisibility(View.GONE);

			}
		}

	}

	/**
	 * Pull-to-refresh always goes to the network and ignores any data stored in the arguments.
	 */
	@Override
	public void onRefresh() {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, TAG + " onRefresh");
		getRanking();
	}

	/**
	 * Releases the request controller together with the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestFlowController != null)
			mRequestFlowController.onDestroy();
	}

	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	}

}
