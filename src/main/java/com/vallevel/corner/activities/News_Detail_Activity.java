/*
 * Shows one news article, read as a serialized NewsItems from the intent's "data" extra, styled
 * with the colours of the user's selected team. setUpViews looks up the team first, because
 * setHeaderSettings and setLinkTimeUi both read teamInfo. It then fills the headline, HTML body,
 * image and source/time strip, and embeds a Rank_Fragment for the team. The share button sends a
 * Play Store link, the font button cycles text sizes through fontFlag, and swipes on the scroll
 * view show or hide the share bar. Menu clicks go back through notifyDashboardandFinish.
 */
package com.vallevel.corner.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.custom.view.GestureControlCustomScrollView;
import com.vallevel.corner.fragments.Rank_Fragment;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Utils;
import com.vallevel.corner.widget.SimpleGestureFilter.SimpleGestureListener;
import com.vallevel.kickon.airtel.R;

import java.net.MalformedURLException;
import java.net.URL;

public class News_Detail_Activity extends AbstractDrawerActivity implements OnClickListener,
		SimpleGestureListener {
	private TeamInfo				teamInfo;
	private RelativeLayout			mHeaderLayout;
	private TextView				mTeamName;
	private static final String		TAG			= "News_Detail_Activity - ";
	private NewsItems				newsItem;
	public static final String		NEWS_ITEM	= "newsItem";
	private NetworkImageView			mNewsImage;
	private ImageView				mShareButton;
	private ImageView				mFontSetButton;
	private TextView				mNewsLink_time;
	private TextView				mNewsHeading;
	private TextView				mNewsDetail;
	private RelativeLayout			mNewsLinkLayout;
	/**
	 * Next text-size step for setFontsizes: 0 means small, 1 medium and 2 large; after large it
	 * wraps back to 0.
	 */
	private int						fontFlag	= 0;
	private RelativeLayout			mRankLayout;

	@Override
	protected Integer getLayout() {
		return R.layout.news_detail_activity_layout;
	}

	@Override
	protected void setUpViews() {
		super.setUpViews();
		UserTeam usertTeam = CornerApplication.getUserTeam();
		// May be null when the selected team has no info; each later use of teamInfo in this class
		// checks for that.
		teamInfo = usertTeam.getTeamInfo(usertTeam.getSelectedTeamId());
		this.setHeaderSettings();

		mNewsImage = (NetworkImageView) this.findViewById(R.id.news_image);
		mShareButton = (ImageView) this.findViewById(R.id.share_button_id);
		mFontSetButton = (ImageView) this.findViewById(R.id.set_font_button_id);
		mNewsLink_time = (TextView) this.findViewById(R.id.news_link_time_id);
		mNewsHeading = (TextView) this.findViewById(R.id.news_heading_id);
		mNewsDetail = (TextView) this.findViewById(R.id.news_detail_id);
		mNewsLinkLayout = (RelativeLayout) this.findViewById(R.id.news_link_layout);
		mRankLayout = (RelativeLayout) this.findViewById(R.id.rank_layout);
		mShareButton.setOnClickListener(this);
		mFontSetButton.setOnClickListener(this);
		GestureControlCustomScrollView a_Scroll = (GestureControlCustomScrollView) this.findViewById(R.id.scrollView);
		a_Scroll.setSimpleGestureListener(this);
		// When the "data" extra is missing, the heading, body and image keep their layout content,
		// and only the colours and the rank fragment are applied.
		newsItem = (NewsItems) this.getIntent().getSerializableExtra("data");
		// Runs before the item null check because setLinkTimeUi also applies the team colour to
		// the strip, which does not depend on the item.
		setLinkTimeUi();
		if (newsItem != null) {
			mNewsHeading.setText(newsItem.getTitle());
			mNewsDetail.setText(Html.fromHtml(newsItem.getLongDescription()));
			// With no medium image, both the image and the source/time strip are hidden; otherwise
			// the view loads the item's large image through the application's shared Volley image
			// loader.
			if (TextUtils.isEmpty(newsItem.getImageM()))
			{
				mNewsImage.setVisibility(View.GONE);
				mNewsLinkLayout.setVisibility(View.GONE);
			}else {
				mNewsImage.setImageUrl(newsItem.getImageL(), CornerApplication.getApplication().getImageLoader());
			}
		}
		Rank_Fragment _rankFragment = new Rank_Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("layout_id", R.layout.ranking_with_points_fragment);
		// Rank data is attached only when the team has rank info for its own id, so Rank_Fragment
		// may start with just the layout id.
		if (teamInfo != null && teamInfo.getRankInfo(teamInfo.getTeamId()) != null) {
			bundle.putSerializable(Rank_Fragment.RANK_INFO, teamInfo.getRankInfo(teamInfo.getTeamId())
					.getRankDto());
		}
		_rankFragment.setArguments(bundle);
		if (_rankFragment != null) {
			// replace removes whatever fragment occupies rank_layout, so running setup again does
			// not stack rank fragments.
			getSupportFragmentManager().beginTransaction().replace(R.id.rank_layout, _rankFragment).commit();
		}
	}

	/**
	 * Builds the strip text as the source URL's host and a comma, followed by the relative "ago"
	 * time. If the source URL cannot be parsed, MalformedURLException is caught and only the
	 * relative time is shown.
	 */
	private void setLinkTimeUi() {
		String teamColor = (teamInfo != null && teamInfo.getConstantInfo() != null)
				? teamInfo.getConstantInfo().getTeamColor() : null;
		if (!TextUtils.isEmpty(teamColor)) {
			mNewsLinkLayout.setBackgroundColor(Color.parseColor(teamColor));
		}
		if (newsItem != null) {
			StringBuilder lineFirst = new StringBuilder();
			try {
				URL sourceUrl = new URL(newsItem.getSourceUrlWeb());
				if(sourceUrl!=null)
				{
					lineFirst.append(sourceUrl.getHost()+ ", ");
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			lineFirst.append(CalendarTools.getDateDifferenceForDisplayWithAppendedAgo(newsItem.getTime()));
			TextView newsLinkTime = (TextView) mNewsLinkLayout.findViewById(R.id.news_link_time_id);
			newsLinkTime.setText(lineFirst.toString());
		}
	}

	/**
	 * Writes the upper-cased team name and the team's text and background colours into the header;
	 * returns early if the layout lacks either view.
	 */
	public void setHeaderSettings() {

		TextView a_TeamName = (TextView) this.findViewById(R.id.team_name_id);
		RelativeLayout a_HeaderLayout = (RelativeLayout) this.findViewById(R.id.headerlayout);

		if (a_TeamName == null || a_HeaderLayout == null) {
			return;
		}

		String a_TeamNameColor = null;
		String a_HeaderLayoutBackgroundColor = null;

		if (this.teamInfo != null) {
			Constant a_Constant = teamInfo.getConstantInfo();

			if (a_Constant != null) {
				String a_TeamNameString = teamInfo.getTeamName();
				a_TeamNameColor = a_Constant.getTeamNameColor();
				a_HeaderLayoutBackgroundColor = a_Constant.getTeamNameBgColor();

				if (!TextUtils.isEmpty(a_TeamNameString)) {
					a_TeamNameString = a_TeamNameString.toUpperCase();
					a_TeamName.setText(a_TeamNameString);
				}
				else
					a_TeamName.setText(a_TeamNameString);
			}
		}

		// Color.parseColor throws on a string it cannot parse; the catch keeps the screen running,
		// leaving the default colour or any colour already applied before the failure.
		try {
			if (!TextUtils.isEmpty(a_TeamNameColor))
				a_TeamName.setTextColor(Color.parseColor(a_TeamNameColor));

			if (!TextUtils.isEmpty(a_HeaderLayoutBackgroundColor))
				a_HeaderLayout.setBackgroundColor(Color.parseColor(a_HeaderLayoutBackgroundColor));
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_button_id:
				// The shared text is the app_share_text string, a blank line, then the app's Play
				// Store URL from Utils.
				String shareTitle = getText(R.string.app_share_text).toString() + "\n\n "
						+ Utils.getPlayStoreUrl(this.getApplicationContext());
				Utils.shareIntent(this, shareTitle, "");
				break;
			case R.id.set_font_button_id:
				setFontsizes();
				break;
			default:
				super.onClick(v);
				break;
		}

	}

	/**
	 * Each call advances one step. Starting from fontFlag 0, the first tap sets small, the second
	 * medium, and the third large while resetting the flag, so the fourth is small again.
	 * getDimension returns pixels, hence COMPLEX_UNIT_PX.
	 */
	public void setFontsizes() {
		if (fontFlag == 0) {
			mNewsHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.news_detail_heading_size_s));
			mNewsDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.news_detail_description_text_size_s));
			fontFlag++;
		}
		else if (fontFlag == 1) {
			mNewsHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.news_detail_heading_size_m));
			mNewsDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.news_detail_description_text_size_m));
			fontFlag++;
		}
		else if (fontFlag == 2) {
			mNewsHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.news_detail_heading_size_l));
			mNewsDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					getResources().getDimension(R.dimen.news_detail_description_text_size_l));
			fontFlag = 0;
		}
	}

	@Override
	public void onSwipe(int direction) {

		if (Configuration.DEBUG) {
			Log.v(Configuration.TAG_APP, TAG + "onSwipe -" + direction);
		}
		// Direction 1 shows the share bar and 2 hides it; any other direction value leaves the bar
		// as it is.
		switch (direction) {
			case 1:
				this.findViewById(R.id.news_share_layout_id).setVisibility(View.VISIBLE);
				break;
			case 2:
				this.findViewById(R.id.news_share_layout_id).setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void performActionOnMenuClick(int a_ID, Bundle extras) {
		notifyDashboardandFinish(a_ID, extras);

	}

	/**
	 * The tap callbacks are required by SimpleGestureListener but do nothing here; only swipes
	 * have an effect.
	 */
	@Override
	public void onDoubleTap() {

	}

	@Override
	public void onSingleTapConfirmed(MotionEvent arg0) {

	}

	@Override
	public void onSingleTapUp(MotionEvent arg0) {

	}
}
