/*
 * Score header for a live match that collapses as the user scrolls. Each visible element (league
 * name, league day, both emblems, dash and both scores) has a hidden twin marking where it should
 * end up. onCreateView binds both sets of views. scroll then eases a 0 to 1 ratio with an
 * accelerate-decelerate curve and moves and scales each visible element toward its twin. Bounds
 * are read from the current layout on every call, so the movement only means something once the
 * views have been laid out.
 */
package com.vallevel.corner.fragments;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.vallevel.corner.utils.AlphaForegroundColorSpan;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class Match_Status_Fragment extends BAbstractFragment implements AdapterView.OnItemSelectedListener,
        View.OnClickListener {
    private static final String TAG = "Match_Status_Fragment - ";
    View rootView;
    public ImageView mFavTeamIcon;
    public ImageView mOppTeamIcon;
    public TextView mLeagueName;
    public TextView mLeagueDay;
    public ImageView mFavTeamIconVirtual;
    public ImageView mOppTeamIconVirtual;
    public TextView mLeagueNameVirtual;
    public TextView mLeagueDayVirtual;
    public TextView mDashSymbol, mFavTeamScoreId;
    public TextView mOppTeamScore, mTimeVirtual;
    public TextView mDashSymbolVirtual, mFavTeamScoreIdVirtual;
    public TextView mOppTeamScoreVirtual;
    private int mMinHeaderTranslation;
    private SpannableString mSpannableString;
    private AlphaForegroundColorSpan mAlphaForegroundColorSpan;
    /**
     * One shared curve, slow at both ends and fast in the middle, eases the collapse for every
     * instance.
     */
    private static AccelerateDecelerateInterpolator sSmoothInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Two reused rectangles avoid allocating on each scroll step; each interpolate call overwrites
     * both.
     */
    private RectF mRect1 = new RectF();
    private RectF mRect2 = new RectF();

    /**
     * Stores the page position under "pos" in the new fragment's arguments.
     */
    public static Fragment instance(int position) {
        Fragment teamFragment = new Match_Status_Fragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        teamFragment.setArguments(bundle);
        return teamFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the header height into the field; the scroll method's parameter of the same name
        // shadows it inside that method.
        mMinHeaderTranslation = getResources().getDimensionPixelSize(R.dimen.rank_layout_height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.match_status_live_viewpager_item_layout, null);
        mFavTeamIcon = (ImageView) rootView.findViewById(R.id.fav_team_emblem_id);
        mFavTeamIconVirtual = (ImageView) rootView.findViewById(R.id.hidden_fav_team_icon);
        mOppTeamIcon = (ImageView) rootView.findViewById(R.id.opp_team_emblem_id);
        mOppTeamIconVirtual = (ImageView) rootView.findViewById(R.id.hidden_opp_team_icon);
        mLeagueName = (TextView) rootView.findViewById(R.id.league_name_id);
        mLeagueNameVirtual = (TextView) rootView.findViewById(R.id.hidden_league_name_id);
        mLeagueDay = (TextView) rootView.findViewById(R.id.league_day_id);
        mLeagueDayVirtual = (TextView) rootView.findViewById(R.id.hidden_league_day_id);
        mDashSymbol = (TextView) rootView.findViewById(R.id.dash_id);
        mDashSymbolVirtual = (TextView) rootView.findViewById(R.id.hidden_dash_id);
        mFavTeamScoreId = (TextView) rootView.findViewById(R.id.fav_tm_score_id);
        mFavTeamScoreIdVirtual = (TextView) rootView.findViewById(R.id.hidden_fav_tm_score);
        mOppTeamScore = (TextView) rootView.findViewById(R.id.opp_tm_score_id);
        mOppTeamScoreVirtual = (TextView) rootView.findViewById(R.id.hidden_opp_tm_score);
        mTimeVirtual = (TextView) rootView.findViewById(R.id.hidden_time_id);
        return rootView;
    }

    /**
     * Only ratio drives the movement, with each of the seven element pairs given the same eased
     * value. Calls made before onCreateView has set rootView do nothing, and mTimeVirtual has no
     * visible partner and is never moved.
     */
    public void scroll(int scrollY, float ratio, int mMinHeaderTranslation, View view) {
        if (rootView != null) {
            interpolate(mLeagueName, mLeagueNameVirtual, sSmoothInterpolator.getInterpolation(ratio),view);
            interpolate(mLeagueDay, mLeagueDayVirtual, sSmoothInterpolator.getInterpolation(ratio),view);
            interpolate(mFavTeamIcon, mFavTeamIconVirtual, sSmoothInterpolator.getInterpolation(ratio),view);
            interpolate(mOppTeamIcon, mOppTeamIconVirtual, sSmoothInterpolator.getInterpolation(ratio),view);
            interpolate(mDashSymbol, mDashSymbolVirtual, sSmoothInterpolator.getInterpolation(ratio),view);
            interpolate(mFavTeamScoreId, mFavTeamScoreIdVirtual, sSmoothInterpolator.getInterpolation(ratio),view);
            interpolate(mOppTeamScore, mOppTeamScoreVirtual, sSmoothInterpolator.getInterpolation(ratio),view);
        }
    }

    private void setTitleAlpha(float alpha) {
        mAlphaForegroundColorSpan.setAlpha(alpha);
        mSpannableString.setSpan(mAlphaForegroundColorSpan, 0, mSpannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLeagueNameVirtual.setText(mSpannableString);
    }

    // Moves and scales view1 towards the position and size of view2
    private void interpolate(View view1, View view2, float interpolation,View view) {
        getOnScreenRect(mRect1, view1);
        getOnScreenRect(mRect2, view2);

        float scaleX = 1.0F + interpolation * (mRect2.width() / mRect1.width() - 1.0F);
        float scaleY = 1.0F + interpolation * (mRect2.height() / mRect1.height() - 1.0F);
        float translationX = 0.5F * (interpolation * (mRect2.left + mRect2.right - mRect1.left - mRect1.right));
        float translationY = 0.5F * (interpolation * (mRect2.top + mRect2.bottom - mRect1.top - mRect1.bottom));

        ViewHelper.setTranslationX(view1, translationX);
        // Subtracting the root's own vertical translation cancels any shift applied to the whole
        // header, so the element still lands on its twin.
        ViewHelper.setTranslationY(view1, translationY - ViewHelper.getTranslationY(rootView));
        ViewHelper.setScaleX(view1, scaleX);
        ViewHelper.setScaleY(view1, scaleY);
    }

    /**
     * Fills the rectangle with layout bounds relative to the view's parent, not screen
     * coordinates; before layout all four values are zero.
     */
    private RectF getOnScreenRect(RectF rect, View view) {
        rect.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return rect;
    }

    public static float clamp(float value, float max, float min) {
        return Math.max(Math.min(value, min), max);
    }

    /**
     * Both icon getters return null until onCreateView has bound the views.
     */
    public View getLeftIcon() {
        return mFavTeamIcon;
    }

    public View getRightIcon() {
        return mOppTeamIcon;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position, long arg3) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onRefresh() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onRefresh");
        }
    }
}
