/*
 * Base fragment for match screens. It inflates a layout chosen by the subclass once and keeps it
 * for later calls, binds header views (team emblems, league name and match day, each paired with a
 * hidden counterpart) and fills them from a MatchDto. Match data is stored by setMatchDetails and
 * drawn in onViewCreated. During scrolling, scroll() moves and scales each visible header view
 * toward the place and size of its hidden twin, driven by a 0 to 1 ratio. Subclasses may override
 * enableSchedular, which is switched on in onResume and off in onPause.
 */
package com.vallevel.corner.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nineoldandroids.view.ViewHelper;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.utils.AlphaForegroundColorSpan;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public abstract class AbstractMatchFragment extends BAbstractFragment implements AdapterView.OnItemSelectedListener , View.OnClickListener , IMatchStatusFragment{ 
	
	@SuppressWarnings("unused")
	private static final String TAG = "AbstractMatchFragment - ";	
	public static final String ACTION_REQUESTED = "action_requested";
	public static final String PARAM_RESULT = "param_result";
	public static final int ACTION_EXIT_APP = 1010;
	protected Activity context;
	View v;
	/**
	 * Host-side callback that supplies current, previous and upcoming match data plus season and
	 * favourite team ids, and receives action requests packed in a Bundle.
	 */
	public interface IMatchShareObject{
		MatchDto getCurrentMatchData();
		MatchDto getPreviousMatchData();
		MatchDto getUpcomingMatchData();
		String getSeasonId();
		String getFavouriteTeamId();
		void actionRequested(Bundle a_Bundle);		
	}
	protected IMatchShareObject _matchShareObject;
	private MatchDto matchDto;
	@Override
	public void setMatchDetails(MatchDto a_matchDto) {
		matchDto = a_matchDto;
	}
	@Override
	public MatchDto getMatchDetails(){
		return matchDto;
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// scroll() takes its own parameter with this same name, which hides this field inside that
		// method.
		mMinHeaderTranslation = getResources().getDimensionPixelSize(R.dimen.rank_layout_height);
	}
	@Override	   
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) { 
		super.onCreateView(inflater,container,savedInstanceState);
		// The inflated view is cached for the fragment's life, so setUp runs only once. On reuse,
		// it is detached from its old parent first, if it still has one, because a view can have
		// only one parent. Only v is removed from that parent.
		if(v == null){
			v = inflater.inflate(getLayout(), null);
			setUp(v);	
		}else{
			ViewGroup parent = (ViewGroup) v.getParent();
			if(parent != null){
				parent.removeView(v);
			}
		}
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		context = getActivity();
		// The UI is filled here only if match data was set before the view was created; a later
		// setMatchDetails call only stores the value and does not redraw.
		if(matchDto != null){
			populateUI(matchDto);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		enableSchedular(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		enableSchedular(false);
	}

	/**
	 * Does nothing by default; it gets true on every resume and false on every pause, so a
	 * subclass can start and stop its own work with the fragment's visibility.
	 */
	protected void enableSchedular(boolean a_enable) {}

	protected abstract int getLayout() ;

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Runs once per cached root view. Every view looked up here must exist in the layout, because
	 * populateUI and scroll use them without null checks; the hidden views serve as the end
	 * positions for interpolate.
	 */
	protected  void setUp(View v){		
		mFavTeamIcon = (NetworkImageView) v.findViewById(R.id.fav_team_emblem_id);
		mFavTeamIconVirtual = (NetworkImageView) v
				.findViewById(R.id.hidden_fav_team_icon);

		mOppTeamIcon = (NetworkImageView) v.findViewById(R.id.opp_team_emblem_id);
		mOppTeamIconVirtual = (NetworkImageView) v
				.findViewById(R.id.hidden_opp_team_icon);

		mLeagueName = (TextView) v.findViewById(R.id.league_name_id);
		mLeagueNameVirtual = (TextView) v.findViewById(R.id.hidden_league_name_id);

		mLeagueDay = (TextView) v.findViewById(R.id.league_day_id);
		mLeagueDayVirtual = (TextView) v.findViewById(R.id.hidden_league_day_id);
		setupParentViewColor(v);
	}	
	
	/**
	 * teamInfo comes from the superclass. An empty color leaves the background as it is, and a
	 * string that Color.parseColor rejects throws, which is caught and ignored with the same
	 * result.
	 */
	protected void setupParentViewColor(View v){
		String teamColor = teamInfo.getConstantInfo().getTeamColor();
		try{
			if(!TextUtils.isEmpty(teamColor)){
				v.setBackgroundColor(Color.parseColor(teamColor));			
			}
		}catch(Exception ex){
			
		}
	}
	
	
	protected void setupLeagueName(){
		try{
			// Any exception, such as one thrown by teamInfo, is swallowed and both league name
			// texts keep their previous values.
			String leaugeName = teamInfo.getLeagueName();		
			mLeagueName.setText(leaugeName);
			mLeagueNameVirtual.setText(leaugeName);
		}catch(Exception e){
			
		}
	}

	protected void populateUI(MatchDto a_MatchDto) {
		if (a_MatchDto != null) {
			// The venue view is optional and is looked up on each call; selecting it lets a
			// TextView set to marquee ellipsizing start scrolling.
			TextView venue = (TextView) v.findViewById(R.id.match_venue_name_id);
			if(venue != null){
				venue.setText(a_MatchDto.getVenue());
				venue.setSelected(true);
			}
			mLeagueDay.setText(a_MatchDto.getMatchDay());
			mLeagueDayVirtual.setText(a_MatchDto.getMatchDay());
			setupTeamEmblem(a_MatchDto);
			setupLeagueName();
		}
	}

	public TextView mLeagueName;
	public TextView mLeagueDay;

	public NetworkImageView mFavTeamIcon;
	public NetworkImageView mOppTeamIcon;

	protected AccelerateDecelerateInterpolator sSmoothInterpolator = new AccelerateDecelerateInterpolator();
	public TextView mLeagueNameVirtual;
	public TextView mLeagueDayVirtual;
	public NetworkImageView mFavTeamIconVirtual;
	public NetworkImageView mOppTeamIconVirtual;

	private AlphaForegroundColorSpan mAlphaForegroundColorSpan;
	private SpannableString mSpannableString;
	private int mMinHeaderTranslation;

	protected void setupTeamEmblem(MatchDto a_MatchDto) {
		// Each emblem URL is the base plus the team id plus ".png". For example, base "B/" and
		// team1Id "12" give "B/12.png", and a null base becomes "null" through String.valueOf. The
		// visible icons default to the medium jersey and the hidden ones to the small jersey.
		String baseURL = CornerApplication.getApplication().getBaseTeamImageURL();
		mFavTeamIcon.setDefaultImageResId(R.drawable.jersey_default_medium);
		mFavTeamIcon.setImageUrl(new StringBuilder(String.valueOf(baseURL))
		.append(a_MatchDto.getTeam1Id()).append(".png").toString(),
		CornerApplication.getApplication().getImageLoader());

		mFavTeamIconVirtual.setDefaultImageResId(R.drawable.jersey_default_small);
		mFavTeamIconVirtual.setImageUrl(new StringBuilder(String.valueOf(baseURL))
		.append(a_MatchDto.getTeam1Id()).append(".png").toString(),
		CornerApplication.getApplication().getImageLoader());

		mOppTeamIcon.setDefaultImageResId(R.drawable.jersey_default_medium);
		mOppTeamIcon.setImageUrl(new StringBuilder(String.valueOf(baseURL))
		.append(a_MatchDto.getTeam2Id()).append(".png").toString(),
		CornerApplication.getApplication().getImageLoader());

		mOppTeamIconVirtual.setDefaultImageResId(R.drawable.jersey_default_small);
		mOppTeamIconVirtual.setImageUrl(new StringBuilder(String.valueOf(baseURL))
		.append(a_MatchDto.getTeam2Id()).append(".png").toString(),
		CornerApplication.getApplication().getImageLoader());
	}

	@Override
	public void scroll(int scrollY, float ratio, int mMinHeaderTranslation, View mview) {
		// Does nothing until the view exists. All four pairs use the same eased ratio: 0 leaves
		// each view at its layout place, 1 puts it over its hidden twin, and a ratio of 0.25 eases
		// to about 0.146.
		if (v != null) {
			interpolate(mLeagueName, mLeagueNameVirtual,
					sSmoothInterpolator.getInterpolation(ratio), mview);
			interpolate(mLeagueDay, mLeagueDayVirtual,
					sSmoothInterpolator.getInterpolation(ratio), mview);

			interpolate(mFavTeamIcon, mFavTeamIconVirtual,
					sSmoothInterpolator.getInterpolation(ratio), mview);

			interpolate(mOppTeamIcon, mOppTeamIconVirtual,
					sSmoothInterpolator.getInterpolation(ratio), mview);
		}
	}

	private void setTitleAlpha(float alpha) {
		mAlphaForegroundColorSpan.setAlpha(alpha);
		mSpannableString.setSpan(mAlphaForegroundColorSpan, 0,
				mSpannableString.length(), 33);
		mLeagueNameVirtual.setText(mSpannableString);
	}

	/**
	 * Reused on every scroll call so that no rectangles are allocated while scrolling.
	 */
	private RectF mRect1 = new RectF();
	private RectF mRect2 = new RectF();

	/**
	 * Scale is 1 plus the eased fraction of the size change. Translation is that fraction of the
	 * distance between the two centres. For example, widths 100 and 50 at interpolation 0.5 give
	 * scaleX 0.75, and centres at x 50 and x 150 give translationX 50.
	 */
	protected void interpolate(View view1, View view2, float interpolation, View view) {
		getOnScreenRect(mRect1, view1);
		getOnScreenRect(mRect2, view2);

		float scaleX = 1.0F + interpolation * (mRect2.width() / mRect1.width() - 1.0F);
		float scaleY = 1.0F + interpolation * (mRect2.height() / mRect1.height() - 1.0F);
		float translationX = 0.5F * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
		float translationY = 0.5F * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

		ViewHelper.setTranslationX(view1, translationX);
		// Subtracting the root view's own vertical translation keeps view1 aimed at its target
		// even when the whole root has been shifted.
		ViewHelper.setTranslationY(view1, translationY - ViewHelper.getTranslationY(v));
		ViewHelper.setScaleX(view1, scaleX);
		ViewHelper.setScaleY(view1, scaleY);
	}

	private RectF getOnScreenRect(RectF rect, View view) {
		// Uses layout bounds, which translation and scale do not change, so repeated interpolate
		// calls always start from the same base rectangle.
		rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		return rect;
	}

	/**
	 * Limits value to the range from the second argument up to the third argument; for example,
	 * clamp(5, 0, 1) gives min(5, 1) = 1, then max(1, 0) = 1.
	 */
	public static float clamp(float value, float max, float min) {
		return Math.max(Math.min(value, min), max);
	}	

	/**
	 * Returns the visible emblems, not their hidden counterparts.
	 */
	public View getLeftIcon(){
		return mFavTeamIcon;
	}
	public View getRightIcon(){
		return mOppTeamIcon;
	}	
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	@Override
	public void onClick(View v) {
		v.getId();
	}
	@Override
	public void onRefresh() {
		// Only logs, and only when debug output is enabled.
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "AbstractMatchFragment - onRefresh");
		}
		
	}
	@Override
	public void setMatchShareObject(IMatchShareObject a_MatchShareObject) {
		// Stored for subclasses; the code here never calls it.
		_matchShareObject = a_MatchShareObject;
	}	
	
	
	
}
