package com.vallevel.corner.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.custom.view.GestureControlCustomScrollView;
import com.vallevel.corner.fragments.Rank_Fragment;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Utils;
import com.vallevel.corner.widget.SimpleGestureFilter.SimpleGestureListener;
import com.vallevel.kickon.airtel.R;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Shows one tweet passed in the launch intent under "data", in the news detail layout: the
 * account name and @screen name as the heading, the tweet text, its image if it has one, and the
 * source host with the relative time. A swipe up shows the share bar, a swipe down hides it.
 */
public class Twitter_Detail_Activity extends AbstractDrawerActivity implements SimpleGestureListener {

	private static final String TAG = "Twitter_Detail_Activity - ";

	private TeamInfo mTeamInfo;
	private NewsItems mTweetItem;
	private NetworkImageView mTweetImage;
	private TextView mTweetHeading;
	private TextView mTweetDetail;
	private RelativeLayout mTweetLinkLayout;
	/**
	 * Next text size to apply: 0 small, 1 medium, 2 large, then back to 0.
	 */
	private int mFontFlag = 0;

	@Override
	protected Integer getLayout() {
		return R.layout.news_detail_activity_layout;
	}

	@Override
	protected void setUpViews() {
		super.setUpViews();
		UserTeam a_UserTeam = CornerApplication.getUserTeam();
		mTeamInfo = a_UserTeam.getTeamInfo(a_UserTeam.getSelectedTeamId());

		mTweetImage = (NetworkImageView) findViewById(R.id.news_image);
		mTweetHeading = (TextView) findViewById(R.id.news_heading_id);
		mTweetDetail = (TextView) findViewById(R.id.news_detail_id);
		mTweetLinkLayout = (RelativeLayout) findViewById(R.id.news_link_layout);
		ImageView a_ShareButton = (ImageView) findViewById(R.id.share_button_id);
		ImageView a_FontSetButton = (ImageView) findViewById(R.id.set_font_button_id);
		a_ShareButton.setOnClickListener(this);
		a_FontSetButton.setOnClickListener(this);
		GestureControlCustomScrollView a_Scroll = (GestureControlCustomScrollView) findViewById(R.id.scrollView);
		a_Scroll.setSimpleGestureListener(this);

		mTweetItem = (NewsItems) getIntent().getSerializableExtra("data");
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setUpViews - tweet " + (mTweetItem != null ? mTweetItem.getTwitterId() : null));

		setLinkTimeUi();
		if (mTweetItem != null) {
			mTweetHeading.setText(getTweetHeading(mTweetItem));
			mTweetDetail.setText(mTweetItem.getShortDescription());
			// A tweet without media hides the image; the link line, holding the time, stays.
			if (TextUtils.isEmpty(mTweetItem.getTwitterNewsImage())) {
				mTweetImage.setVisibility(View.GONE);
			} else {
				mTweetImage.setImageUrl(mTweetItem.getTwitterNewsImage(), CornerApplication.getApplication().getImageLoader());
			}
		}

		Rank_Fragment a_RankFragment = new Rank_Fragment();
		Bundle a_Bundle = new Bundle();
		a_Bundle.putInt("layout_id", R.layout.ranking_with_points_fragment);
		if (mTeamInfo != null && mTeamInfo.getRankInfo(mTeamInfo.getTeamId()) != null) {
			a_Bundle.putSerializable(Rank_Fragment.RANK_INFO, mTeamInfo.getRankInfo(mTeamInfo.getTeamId()).getRankDto());
		}
		a_RankFragment.setArguments(a_Bundle);
		getSupportFragmentManager().beginTransaction().replace(R.id.rank_layout, a_RankFragment).commit();
	}

	/**
	 * "Name @screen_name"; either part may be missing.
	 */
	private String getTweetHeading(NewsItems a_TweetItem) {
		StringBuilder a_Heading = new StringBuilder();
		if (!TextUtils.isEmpty(a_TweetItem.getTwitterClubName())) {
			a_Heading.append(a_TweetItem.getTwitterClubName());
		}
		if (!TextUtils.isEmpty(a_TweetItem.getTwitterClubScreenName())) {
			if (a_Heading.length() > 0) {
				a_Heading.append(' ');
			}
			a_Heading.append('@').append(a_TweetItem.getTwitterClubScreenName());
		}
		return a_Heading.toString();
	}

	/**
	 * The line reads "<host>, <elapsed time>", for example "twitter.com, 2 hours ago", on the team
	 * colour.
	 */
	private void setLinkTimeUi() {
		try {
			String a_TeamColor = mTeamInfo != null && mTeamInfo.getConstantInfo() != null ? mTeamInfo.getConstantInfo().getTeamColor() : null;
			if (!TextUtils.isEmpty(a_TeamColor)) {
				mTweetLinkLayout.setBackgroundColor(Color.parseColor(a_TeamColor));
			}
		} catch (Exception e) {
			if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setLinkTimeUi - bad team colour");
		}
		if (mTweetItem != null) {
			StringBuilder a_Line = new StringBuilder();
			if (!TextUtils.isEmpty(mTweetItem.getSourceUrlWeb())) {
				try {
					a_Line.append(new URL(mTweetItem.getSourceUrlWeb()).getHost()).append(", ");
				} catch (MalformedURLException e) {
					if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "setLinkTimeUi - bad url " + mTweetItem.getSourceUrlWeb());
				}
			}
			a_Line.append(CalendarTools.getDateDifferenceForDisplayWithAppendedAgo(mTweetItem.getTime()));
			TextView a_LinkTime = (TextView) mTweetLinkLayout.findViewById(R.id.news_link_time_id);
			a_LinkTime.setText(a_Line.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_button_id:
				String a_ShareTitle = getText(R.string.app_share_text).toString() + "\n\n "
						+ Utils.getPlayStoreUrl(this.getApplicationContext());
				Utils.shareIntent(this, a_ShareTitle, "");
				break;
			case R.id.set_font_button_id:
				setFontsizes();
				break;
			default:
				super.onClick(v);
				break;
		}
	}

	private void setFontsizes() {
		int a_HeadingSize;
		int a_DetailSize;
		if (mFontFlag == 0) {
			a_HeadingSize = R.dimen.news_detail_heading_size_s;
			a_DetailSize = R.dimen.news_detail_description_text_size_s;
		} else if (mFontFlag == 1) {
			a_HeadingSize = R.dimen.news_detail_heading_size_m;
			a_DetailSize = R.dimen.news_detail_description_text_size_m;
		} else {
			a_HeadingSize = R.dimen.news_detail_heading_size_l;
			a_DetailSize = R.dimen.news_detail_description_text_size_l;
		}
		mTweetHeading.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(a_HeadingSize));
		mTweetDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(a_DetailSize));
		mFontFlag = (mFontFlag + 1) % 3;
	}

	@Override
	public void onSwipe(int direction) {
		if (Configuration.DEBUG) Log.d(Configuration.TAG_APP, TAG + "onSwipe - " + direction);
		switch (direction) {
			case 1:
				findViewById(R.id.news_share_layout_id).setVisibility(View.VISIBLE);
				break;
			case 2:
				findViewById(R.id.news_share_layout_id).setVisibility(View.GONE);
				break;
		}
	}

	@Override
	protected void performActionOnMenuClick(int a_ID, Bundle extras) {
		notifyDashboardandFinish(a_ID, extras);
	}

	@Override
	public void onDoubleTap() {
	}

	@Override
	public void onSingleTapConfirmed(MotionEvent a_Event) {
	}

	@Override
	public void onSingleTapUp(MotionEvent a_Event) {
	}
}
