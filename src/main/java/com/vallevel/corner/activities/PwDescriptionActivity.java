/*
 * Shows the details of one contest, passed in the intent extras as a ContestInfoDto under
 * CONTEST_INFO. setUpViews reads that object and the IS_AVAIL_PRIZE_VIEW flag.
 * loadPwDescriptionLayout then fills the shared header and uses the contest type to decide which
 * of the completed, upcoming and avail-prize sections is visible. For the completed types, the
 * winner's avatar is resolved from a drawable name, falling back to a default profile picture.
 */
package com.vallevel.corner.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.ContestInfoDto;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Utils;
import com.vallevel.kickon.airtel.R;

public class PwDescriptionActivity extends AbstractDrawerActivity {

	private static final String TAG = "PwDescriptionActivity - ";
	private ContestInfoDto contestInfoDto;
	public static final String CONTEST_INFO = "contest_info";
	public static final String IS_AVAIL_PRIZE_VIEW = "is_avail_prize_view";
	/**
	 * Set from IS_AVAIL_PRIZE_VIEW and false when that extra is absent; it only matters for the
	 * completed contest types.
	 */
	private boolean isAvailPrize = false;

	@Override
	protected Integer getLayout() {
		return R.layout.pw_description_layout;
	}

	@Override
	protected void setUpViews() {
		super.setUpViews();

		// Without extras nothing is loaded, and the layout keeps its default content.
		if (this.getIntent() != null) {
			Bundle a_Bundle = this.getIntent().getExtras();
			if (a_Bundle != null) {
				this.contestInfoDto = (ContestInfoDto) a_Bundle.getSerializable(CONTEST_INFO);
				this.isAvailPrize = a_Bundle.getBoolean(IS_AVAIL_PRIZE_VIEW, false);
				loadPwDescriptionLayout(contestInfoDto);
			}
		}

	}

	/**
	 * Sets the winner avatar only when a user team exists and the contest is known; getDrawableId
	 * supplies the default profile image when the avatar name is empty or unknown.
	 */
	private void setupUserImageView(final ImageView a_ImageView, final ContestInfoDto a_ContestInfoDto) {
		UserTeam a_UserTeam = CornerApplication.getUserTeam();
		if (a_UserTeam != null && a_ContestInfoDto != null) {
			int a_ImageDrawableId = getDrawableId(a_ContestInfoDto.getWinnerAvatarId());
			if (a_ImageDrawableId > 0) {
				a_ImageView.setImageResource(a_ImageDrawableId);
			}

		}

	}

	/**
	 * Resolves a drawable by name at runtime. An empty name, or one with no matching drawable
	 * (getIdentifier returns 0), gives ic_profile_default; for example, a name absent from the
	 * package's drawables yields the default id.
	 */
	private int getDrawableId(String a_nameOfDrawable) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " getDrawableId -  " + a_nameOfDrawable);
		}
		int a_ReturnId = R.drawable.ic_profile_default;
		if (!TextUtils.isEmpty(a_nameOfDrawable)) {
			a_ReturnId = getResources().getIdentifier(a_nameOfDrawable, "drawable", getPackageName());
			if (a_ReturnId <= 0) {
				a_ReturnId = R.drawable.ic_profile_default;
			}
		}

		return a_ReturnId;
	}

	private void loadPwDescriptionLayout(final ContestInfoDto a_contestInfoDto) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, TAG + " loadPwDescriptionLayout ");
		}
		// Reads the contestInfoDto field set in setUpViews; when it is null, nothing on screen
		// changes.
		if (contestInfoDto != null) {
			int a_Type = contestInfoDto.getType();
			View a_CompletedLayout = this.findViewById(R.id.pw_completed_layout);
			View a_UpcomingLayout = this.findViewById(R.id.upcoming_layout);
			View a_AvailPrizeLayout = this.findViewById(R.id.availPrize_layout);
			
			TextView a_BaseContestName = (TextView) this.findViewById(R.id.base_contest_name);
			a_BaseContestName.setText(contestInfoDto.getContestName());

			TextView a_ContestDate = (TextView) this.findViewById(R.id.contest_date);
			// The header name and date are filled for every type before the type switch runs.
			a_ContestDate.setText(CalendarTools.getContestDateString(contestInfoDto.getStartDate(),contestInfoDto.getEndDate()));
			
			NetworkImageView a_ContestImage = (NetworkImageView) this.findViewById(R.id.pw_image_id);
			// The default image is shown while the contest image loads or when the contest has no
			// image URL.
			a_ContestImage.setDefaultImageResId(R.drawable.ic_predict_default);
			a_ContestImage.setImageUrl(contestInfoDto.getImageUrl(),
					CornerApplication.getApplication().getImageLoader());

			// Types 191 and 194 use the completed section and 193 the upcoming section; any other
			// type leaves every section at its layout visibility.
			switch (a_Type) {
				case 191:
				case 194:

					a_CompletedLayout.setVisibility(View.VISIBLE);
					a_UpcomingLayout.setVisibility(View.GONE);
					a_AvailPrizeLayout.setVisibility(View.GONE);

					TextView a_BaseContestNameCompleted = (TextView) this.findViewById(R.id.contest_name);
					a_BaseContestNameCompleted.setText(contestInfoDto.getContestName());

					TextView a_WinnerNameTextView = (TextView) this.findViewById(R.id.detail_text_1);
					a_WinnerNameTextView.setText(contestInfoDto.getWinnerName());

					TextView a_PrizeTextView = (TextView) this.findViewById(R.id.detail_text_2);
					a_PrizeTextView.setText(getString(R.string.winner_of, contestInfoDto.getPrize()));

					ImageView a_ImageView = (ImageView) this.findViewById(R.id.winner_image_id);
					setupUserImageView(a_ImageView, contestInfoDto);
					// The avail-prize section appears only when the screen was opened with the
					// flag set and Utils.isUserWinner accepts the winner id; otherwise it stays
					// hidden.
					if ( isAvailPrize ){
						boolean a_IsUserWinner = Utils.isUserWinner(contestInfoDto.getWinnerId());
						if (Configuration.DEBUG) {
							Log.d(Configuration.TAG_APP, TAG + " loadPwDescriptionLayout :: isUserWinner - " + a_IsUserWinner);
						}
						if ( a_IsUserWinner ){
							a_AvailPrizeLayout.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 193:

					a_CompletedLayout.setVisibility(View.GONE);
					a_AvailPrizeLayout.setVisibility(View.GONE);
					a_UpcomingLayout.setVisibility(View.VISIBLE);

					// This is the same view as the header name set above, so for this type the
					// header shows the coming-soon text and the contest name moves to the upcoming
					// title.
					TextView a_ComingSoon = (TextView) this.findViewById(R.id.base_contest_name);
					a_ComingSoon.setText(getString(R.string.coming_soon));

					TextView a_UpcomingContestTitle = (TextView) this.findViewById(R.id.upcoming_contest_name);
					a_UpcomingContestTitle.setText(contestInfoDto.getContestName());

					TextView a_EndsOn = (TextView) this.findViewById(R.id.upcoming_detail_text_1);
					a_EndsOn.setText(contestInfoDto.getDesc());

					break;
				default:
					break;
			}
		}

	}

	@Override
	protected void performActionOnMenuClick(int a_ID, Bundle extras) {
		notifyDashboardandFinish(a_ID, extras);

	}

}
