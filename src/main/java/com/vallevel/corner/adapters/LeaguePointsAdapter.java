/*
 * Renders a league table as a mixed list of group header rows and team rows. Each row is an Item
 * that inflates and fills its own view, and getView simply delegates to it. Callers build items
 * with getLeagueHeaderItem and getLeagueListItem and pass the list in. The constructor caches the
 * selected team's info, whose colour becomes the background of every header row.
 */
package com.vallevel.corner.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.PointsDto;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;

public class LeaguePointsAdapter extends BaseAdapter {

	private static final String TAG = "LeaguePointsAdapter - ";

	private Context mContext;

	private ArrayList<Item> mPointsItem;
	private String mLeagueType;
	private TeamInfo teamInfo;

	/**
	 * Each ordinal serves as the list view type (LIST_ITEM 0, HEADER_ITEM 1). The constant itself
	 * is stored as the view's tag.
	 */
	public enum LeaguePointsListType {
		LIST_ITEM, HEADER_ITEM
	}

	public LeaguePointsAdapter(Context a_Context, String a_LeagueType,
			ArrayList<Item> a_PointsItem) {
		mContext = a_Context;
		mLeagueType = a_LeagueType;
		mPointsItem = a_PointsItem;
		// CornerApplication.getUserTeam() must be non-null when the adapter is built. The selected
		// team's info is read once here and not refreshed afterwards.
		UserTeam userTeam = CornerApplication.getUserTeam();
		teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
	}

	/**
	 * Only replaces the reference, with no notifyDataSetChanged.
	 */
	public void setItem(ArrayList<Item> a_PointsItem) {
		mPointsItem = a_PointsItem;
	}

	public Item getLeagueHeaderItem(String a_groupname) {
		return new LeagueHeaderItem(a_groupname);
	}

	public Item getLeagueListItem(PointsDto a_pointsDto) {
		return new LeagueListItem(a_pointsDto);
	}

	public interface Item {
		public int getViewType();

		public View getView(LayoutInflater inflater, View convertView);
	}

	@Override
	public int getCount() {
		return mPointsItem != null ? mPointsItem.size() : 0;
	}

	@Override
	public Item getItem(int position) {
		return mPointsItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Each item reports its own view type, so headers and team rows are recycled separately.
		return getItem(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return getItem(position).getView(inflater, convertView);
	}

	public class LeagueHeaderItem implements Item {

		private String groupName;

		public LeagueHeaderItem(String a_groupName) {
			this.groupName = a_groupName;
		}

		@Override
		public int getViewType() {
			return LeaguePointsListType.HEADER_ITEM.ordinal();
		}

		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view = null;
			// The tag records which layout a view came from. A recycled view of the other kind is
			// not reused; a fresh header layout is inflated instead.
			if (convertView == null) {
				view = inflater.inflate(R.layout.points_table_header_item,
						null);
				view.setTag(LeaguePointsListType.HEADER_ITEM);
			} else {
				LeaguePointsListType viewType = (LeaguePointsListType) convertView
						.getTag();
				if (viewType == LeaguePointsListType.HEADER_ITEM) {
					view = convertView;
				} else {
					view = inflater.inflate(R.layout.points_table_header_item,
							null);
					view.setTag(LeaguePointsListType.HEADER_ITEM);
				}
			}
			TextView rank = (TextView) view.findViewById(R.id.team_rank);
			rank.setText(groupName);
			// Header backgrounds are tinted with the selected team's colour.
			LeaguePointsAdapter.this.setParentBackgroundColor(view);
			return view;
		}
	}

	public class LeagueListItem implements Item {

		private PointsDto pointsDto;

		public LeagueListItem(PointsDto a_pointsDto) {
			this.pointsDto = a_pointsDto;
		}

		@Override
		public int getViewType() {
			return LeaguePointsListType.LIST_ITEM.ordinal();
		}

		@Override
		public View getView(LayoutInflater inflater, View convertView) {
			View view = null;
			// Same tag check as the header: only a view tagged LIST_ITEM is reused.
			if (convertView == null) {
				view = inflater.inflate(R.layout.points_table_list_item, null);
				view.setTag(LeaguePointsListType.LIST_ITEM);
			} else {
				LeaguePointsListType viewType = (LeaguePointsListType) convertView
						.getTag();
				if (viewType == LeaguePointsListType.LIST_ITEM) {
					view = convertView;
				} else {
					view = inflater.inflate(R.layout.points_table_list_item,
							null);
					view.setTag(LeaguePointsListType.LIST_ITEM);
				}
			}
			if (pointsDto != null) {
				TextView rank = (TextView) view.findViewById(R.id.team_rank);
				// Appending "" turns the int into text; setText(int) would treat the number as a
				// string resource id.
				rank.setText(pointsDto.getRanking() + "");
				TextView teamName = (TextView) view.findViewById(R.id.team_name);
				teamName.setText(pointsDto.getTeamName());

				TextView lGmaesPlayed = (TextView) view
						.findViewById(R.id.games_played);
				lGmaesPlayed.setText(pointsDto.getGamesPlayed() + "");

				TextView lGoals = (TextView) view.findViewById(R.id.goals);
				lGoals.setText(pointsDto.getGoalsPro() + ":"
						+ pointsDto.getGoalsAgainst());

				TextView lGoalDifference = (TextView) view
						.findViewById(R.id.goal_difference);
				// For goalsPro 12 and goalsAgainst 15, the row shows "12:15" and "-3".
				lGoalDifference.setText((pointsDto.getGoalsPro() - pointsDto
						.getGoalsAgainst()) + "");

				TextView lPoints = (TextView) view.findViewById(R.id.points);
				lPoints.setText(pointsDto.getPoints() + "");
				String baseURL = CornerApplication.getApplication()
						.getBaseTeamImageURL();
				NetworkImageView teamEmblem = (NetworkImageView) view
						.findViewById(R.id.team_emblem_id);
				if (teamEmblem != null) {
					teamEmblem.setDefaultImageResId(R.drawable.jersey_default_small);
					// The emblem URL is the base URL plus the team id plus ".png". The default
					// jersey shows until that image loads.
					teamEmblem.setImageUrl(baseURL + pointsDto.getTeamId()
							+ ".png", CornerApplication.getApplication()
							.getImageLoader());
				}

				ImageView teamStatus = (ImageView) view
						.findViewById(R.id.team_status);
				// A lower previous rank number means the team dropped: previous 3 and now 5 shows
				// the down arrow, previous 5 and now 3 shows the up arrow. The previous ranking
				// must be numeric or Integer.parseInt throws.
				if (!TextUtils.isEmpty(pointsDto.getPreviousRanking())) {
					final int previousRank = Integer.parseInt(pointsDto.getPreviousRanking());
					if (previousRank < pointsDto.getRanking()) {
						teamStatus.setImageResource(R.drawable.ic_ranking_down);
					} else if (previousRank > pointsDto.getRanking()) {
						teamStatus.setImageResource(R.drawable.ic_ranking_up);
					} else {
						teamStatus.setImageResource(R.drawable.ic_ranking_none);
					}
				} else {
					// Clearing the icon matters because the view may be recycled from a row that
					// had an arrow.
					teamStatus.setImageDrawable(null);
				}
			}
			return view;
		}

	}

	protected void setParentBackgroundColor(View v) {
		// Only the parse is guarded. A malformed colour string makes Color.parseColor throw, which
		// is swallowed and leaves the background unchanged.
		String teamColor = this.teamInfo.getConstantInfo().getTeamColor();
		try {
			if (!TextUtils.isEmpty(teamColor) && null != v) {
				v.setBackgroundColor(Color.parseColor(teamColor));
			}
		} catch (Exception e) {
			// if the string is not a valid color
		}
	}

}
