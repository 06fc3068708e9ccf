/*
 * Renders a mixed news feed with five row kinds: tweets, server news with an image, server news
 * without an image, and two kinds of error row. For each row, getRowView reads the item's type,
 * reuses the recycled view only if its ViewHolder was built for that same type, and otherwise
 * inflates that type's layout. It then fills the holder from the item. The selected team's info is
 * fetched once at construction and drives the team colour on server-news rows. The item list is
 * held both here and in the parent adapter, and setItems keeps the two in step.
 */
package com.vallevel.corner.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.NewsItems;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.CalendarTools;
import com.vallevel.kickon.airtel.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;

public class NewsRowAdapter extends GPlusListAdapter {

	private Activity activity;
	private int row;
	/**
	 * Error row that carries a display message. The constants 3 and 4 are the view-type values
	 * that getRowView checks. getType returns the inherited value, so the type must be set through
	 * NewsItems for the row to be drawn as an error.
	 */
	public class NewsErrorItem extends NewsItems {
		public static final int NEWS_TYPE_ERROR_TWITTER = 3;
		public static final int NEWS_TYPE_ERROR_SERVER = 4;

		private CharSequence error_message;

		public CharSequence getErrorMessage() {
			return error_message;
		}

		public void setErrorMessage(CharSequence error_message) {
			this.error_message = error_message;
		}

		@Override
		public int getType() {
			return super.getType();
		}
	}

	/**
	 * Resolved once in the constructor from the currently selected team. A team chosen later is
	 * not seen by this adapter. It stays null when there is no user team, and then team colours
	 * are skipped.
	 */
	private TeamInfo teamInfo = null;

	/**
	 * Caches the child views of one inflated row. type records which layout was inflated, so a
	 * recycled row is reused only for an item of the same type.
	 */
	public class ViewHolder {
		public NetworkImageView accountLogo;
		public TextView name, screen_name, time, description, twitterTime;
		public TextView web_time, newsDetail, newsHeading, error_text;
		public NetworkImageView newsImage;
		public RelativeLayout background;
		public int type;
	}

	/**
	 * Same list instance handed to the parent adapter. Replace it only through setItems so both
	 * references stay identical.
	 */
	private List<NewsItems> items;

	public NewsRowAdapter(Activity act, int resource,
			List<NewsItems> arrayList, SpeedScrollListener scrollListener) {
		super(act, scrollListener, arrayList);
		activity = act;
		row = resource;
		items = arrayList;

		UserTeam userTeam = CornerApplication.getUserTeam();

		if (userTeam != null) {
			teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
		}
	}
	
	public void setItems(List<NewsItems> arrayList) {
		super.setListItems(arrayList);
		items = arrayList;
	}

	/**
	 * Throws IndexOutOfBoundsException when the list is empty, so callers must check the size
	 * first.
	 */
	public NewsItems getLastItem() {
		return items.get(items.size() - 1);
	}
	/**
	 * Returns a value in 0..4, matching the cases in getRowView. Each type must stay below
	 * getViewTypeCount.
	 */
	@Override
	public int getItemViewType(final int position) {
			return items.get(position).getType();
	}

	/**
	 * Must be greater than the largest item type (4), or the list's view recycler can be given an
	 * out-of-range type.
	 */
	@Override
	public int getViewTypeCount() {
		return 5;
	}

	private String setLinkTimeUi(final String urlWeb, final Date time) {
		StringBuilder builder = new StringBuilder();
		try {
			if (!TextUtils.isEmpty(urlWeb)) {
				URL url = new URL(urlWeb);
				if (url != null) {
					builder.append(url.getHost() + ", ");
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		builder.append(CalendarTools.getDateDifferenceForDisplayWithAppendedAgo(time));
		return builder.toString();
	}

	private static long getTime(Date time) {
		return time != null ? time.getTime() : 0;
	}

	public NewsErrorItem getNewsErrorItem() {
		return new NewsErrorItem();
	}

	@Override
	protected View getRowView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;

		LayoutInflater vi = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int type = getItemViewType(position);

		// A recycled row is thrown away when its holder was built for another type, because its
		// layout lacks the views this type needs.
		if (view != null) {
			holder = (ViewHolder) view.getTag();

			if (holder != null) {
				if (holder.type != type) {
					view = null;
				}
			}
		}

		if (view == null) {
			holder = new ViewHolder();
			switch (type) {
			case 0:
				view = vi.inflate(R.layout.news_item_twitter, parent, false);
				holder.accountLogo = (NetworkImageView) view.findViewById(R.id.twitter_team_icon);
				holder.name = (TextView) view.findViewById(R.id.twitter_team_name);
				holder.screen_name = (TextView) view.findViewById(R.id.twitter_team_screen_name);
				holder.time = (TextView) view.findViewById(R.id.twitter_item_time);
				holder.description = (TextView) view.findViewById(R.id.twitter_item_detail);
				holder.twitterTime = (TextView) view.findViewById(R.id.twitter_item_date);
				holder.background = (RelativeLayout) view.findViewById(R.id.twitter_layout);
				break;
			case 2:
				view = vi.inflate(R.layout.news_item_without_image, parent, false);
				holder.web_time = (TextView) view.findViewById(R.id.web_time_id);
				holder.newsDetail = (TextView) view.findViewById(R.id.news_detail_txt);
				holder.newsHeading = (TextView) view.findViewById(R.id.news_heading_txt);
				holder.background = (RelativeLayout) view.findViewById(R.id.news_item_layout);
				break;

			case 1:
				view = vi.inflate(R.layout.news_item_with_image, parent, false);
				holder.web_time = (TextView) view.findViewById(R.id.web_time_image_id);
				holder.newsHeading = (TextView) view.findViewById(R.id.news_heading_image_txt);
				holder.background = (RelativeLayout) view.findViewById(R.id.news_item_image_layout);
				holder.newsImage = (NetworkImageView) view.findViewById(R.id.news_image_id);
				holder.newsDetail = (TextView) view.findViewById(R.id.news_detail_txt);
				break;
			// Both error types share one layout. Only the background colour, set during binding,
			// tells them apart.
			case NewsErrorItem.NEWS_TYPE_ERROR_TWITTER:
			case NewsErrorItem.NEWS_TYPE_ERROR_SERVER:
				view = vi.inflate(R.layout.news_item_error, parent, false);
				holder.error_text = (TextView) view.findViewById(R.id.error_text);
				holder.background = (RelativeLayout) view.findViewById(R.id.news_item_image_layout);
				break;
			default:
				break;
			}
			holder.type = type;
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Binding runs for new and recycled rows alike, so each case must set every view it
		// depends on.
		switch (type) {
		case 0:
			NewsItems newsItems = items.get(position);
			holder.name.setText(newsItems.getTwitterClubName());
			holder.screen_name.setText("@" + newsItems.getTwitterClubScreenName());
			holder.time.setText(CalendarTools.getDateDifferenceForDisplay(newsItems.getTime()));
			holder.twitterTime.setText(CalendarTools.getDateDifferenceForDisplayWithAppendedAgo(newsItems.getTime()));
			holder.description.setText(newsItems.getShortDescription());
			holder.accountLogo.setDefaultImageResId(R.drawable.jersey_default_small);
			holder.accountLogo.setImageUrl(newsItems.getTwitterClubLogoUrl(), CornerApplication.getApplication().getImageLoader());
			holder.background.setBackgroundColor(activity.getResources().getColor(R.color.white));
			break;
		case 1:
			NewsItems serverNewsItems = items.get(position);
			holder.web_time.setText(setLinkTimeUi(serverNewsItems.getSourceUrlWeb(), serverNewsItems.getTime()));
			// getTitle must not be null here, or toUpperCase throws.
			holder.newsHeading.setText(serverNewsItems.getTitle().toUpperCase());
			holder.newsImage.setImageUrl(serverNewsItems.getImageL(), CornerApplication.getApplication().getImageLoader());
			// The image layout also has a detail view, and it is always hidden for this type.
			holder.newsDetail.setVisibility(View.GONE);

			if (teamInfo != null) {
				Constant constant = teamInfo.getConstantInfo();

				if (constant != null) {
					// Color.parseColor throws IllegalArgumentException if the team colour string
					// is not a valid colour.
					holder.background.setBackgroundColor(Color.parseColor(constant.getTeamColor()));
				}
			}
			break;
		case 2:
			NewsItems otherServerNewsItems = items.get(position);
			holder.web_time.setText(setLinkTimeUi(otherServerNewsItems.getSourceUrlWeb(), otherServerNewsItems.getTime()));
			holder.newsHeading.setText(otherServerNewsItems.getTitle().toUpperCase());

			if (teamInfo != null) {
				Constant constant = teamInfo.getConstantInfo();

				if (constant != null) {
					holder.newsHeading.setTextColor(Color.parseColor(constant.getTeamColor()));
				}
			}

			holder.newsDetail.setText(otherServerNewsItems.getShortDescription());
			holder.newsDetail.setVisibility(View.VISIBLE);
			holder.background.setBackgroundColor(activity.getResources().getColor(R.color.news_item_bg_color));
			break;
		case NewsErrorItem.NEWS_TYPE_ERROR_TWITTER:
		case NewsErrorItem.NEWS_TYPE_ERROR_SERVER:
			// Only actual NewsErrorItem instances are bound. An item that merely reports type 3 or
			// 4 keeps whatever text the row already shows.
			if((items.get(position)) instanceof NewsErrorItem) {
				NewsErrorItem newsErrorItem = (NewsErrorItem) items.get(position);
				holder.error_text.setText(newsErrorItem.getErrorMessage());
				if (type == NewsErrorItem.NEWS_TYPE_ERROR_SERVER) {
					holder.background.setBackgroundColor(activity.getResources()
							.getColor(R.color.news_item_bg_color));
				} else {
					holder.background.setBackgroundColor(activity.getResources()
							.getColor(R.color.white));
				}
			}
			break;
		}
		return view;
	}
}
