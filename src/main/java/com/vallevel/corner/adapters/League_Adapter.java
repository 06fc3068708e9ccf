/*
 * Shows competitions in one of two layouts, chosen by isFromSettings. In settings mode, a row
 * shows the season name and an arrow, highlighted when it matches the selected team's season.
 * Otherwise, a gallery cell shows the logo with an optional highlight overlay. The public
 * highlightPosition and hideHighlightPosition fields steer that overlay. Every position is first
 * folded into the list's range by checkPosition.
 */
package com.vallevel.corner.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.CompetitionsDto;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;

public class League_Adapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<CompetitionsDto> leaugeList;
	/**
	 * Static, so each new adapter overwrites the inflater shared by all instances with one from
	 * its own activity.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * A value of -1 means no cell is highlighted or hidden.
	 */
	public int highlightPosition = -1;
	public int hideHighlightPosition = -1;
	public int highlightDrawable = R.drawable.league_team_focus;
	private boolean isFromSettings = false;
	private TeamInfo teamInfo;

	public League_Adapter(Activity a, ArrayList<CompetitionsDto> list,
			boolean a_isFromSettings) {
		activity = a;
		leaugeList = list;
		isFromSettings = a_isFromSettings;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		UserTeam userTeam = CornerApplication.getUserTeam();
		if(userTeam != null) {
			teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
		}
	}

	public void setHighlightpositon(int pos) {
		highlightPosition = pos;
	}

	public void setHideHighlightPosition(int pos) {
		hideHighlightPosition = pos;
	}

	public int getCount() {
		return isFromSettings?leaugeList.size():leaugeList.size();
	}

	public Object getItem(int position) {
		return checkPosition(position);
	}

	public long getItemId(int position) {
		// Both getItem and getItemId return the wrapped index, not the list entry; getItem boxes
		// it as an Integer.
		return checkPosition(position);

	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return isFromSettings ? getSettingsLeagueItem(position, convertView,
				parent) : getFirstLaunchLeagueItem(position, convertView,
				parent);
	}

	private View getSettingsLeagueItem(int position, View convertView,
			ViewGroup parent) {
		View vi = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.settings_competition_team_selection_item, null);

			viewHolder = new ViewHolder();
			viewHolder.logo = (NetworkImageView) vi.findViewById(R.id.logo);
			viewHolder.leagueName = (TextView) vi.findViewById(R.id.league_name);
			viewHolder.arrow = (ImageView) vi.findViewById(R.id.arrow);
			// The layout's default colours and arrow are captured at inflation. A reused row that
			// was highlighted can then be restored when its season no longer matches.
			viewHolder.defaultTextColors = viewHolder.leagueName.getTextColors();
			viewHolder.defaultArrow = viewHolder.arrow.getBackground();
			vi.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) vi.getTag();
		}

		position = checkPosition(position);

		viewHolder.leagueName.setText(leaugeList.get(position).getSeasonName());

		if (null != teamInfo) {
			// Season ids are compared ignoring case. With no team info, the row keeps whatever
			// colours and arrow it already had.
			if (teamInfo.getSeasondId().equalsIgnoreCase(leaugeList.get(position).getSeasonID())) {
				viewHolder.leagueName.setTextColor(activity.getResources()
						.getColor(R.color.settings_text_pressed));
				viewHolder.arrow
						.setBackgroundResource(R.drawable.ic_arrow_settings_on);
			} else {
				viewHolder.leagueName.setTextColor(viewHolder.defaultTextColors);
				viewHolder.arrow.setBackgroundDrawable(viewHolder.defaultArrow);
			}
		}
		return vi;
	}

	private View getFirstLaunchLeagueItem(int position, View convertView,
			ViewGroup parent) {
		View vi = convertView;
		ViewHolder viewHolder;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.leauges_gallery_row, null);

			viewHolder = new ViewHolder();
			viewHolder.highLight = (ImageView) vi
					.findViewById(R.id.higlighted_view);
			viewHolder.logo = (NetworkImageView) vi.findViewById(R.id.logo);
			vi.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) vi.getTag();
		}

		position = checkPosition(position);
		viewHolder.logo.setDefaultImageResId(R.drawable.jersey_default_large);
		viewHolder.logo.setImageUrl(leaugeList.get(position).getImagePath(),
				CornerApplication.getApplication().getImageLoader());
		// The comparison uses the wrapped position. With 4 leagues and highlightPosition 1, both
		// position 1 and position 5 are highlighted.
		if (highlightPosition >= 0 && highlightPosition == position) {
			viewHolder.highLight.setImageResource(highlightDrawable);
			viewHolder.highLight.setVisibility(View.VISIBLE);
		} else {
			viewHolder.highLight.setVisibility(View.INVISIBLE);
		}

		// This runs after the highlight step, so a matching hide position overrides the highlight
		// and also clears its drawable.
		if (hideHighlightPosition >= 0) {
			if (hideHighlightPosition == position) {
				viewHolder.highLight.setVisibility(View.INVISIBLE);
				viewHolder.highLight.setImageDrawable(null);
			}
		}

		return vi;
	}

	/**
	 * Wraps a position that lies past the end of the league list back into it.
	 *
	 * @param position
	 * @return position within the league list
	 */
	public int checkPosition(int position) {
		// With 5 leagues, position 7 becomes 2 and position 4 stays 4. An empty list makes the
		// modulo divide by zero and throw ArithmeticException.
		return position >= leaugeList.size() ? position % leaugeList.size()
				: position;
	}

	public class ViewHolder {
		public NetworkImageView logo;
		public ImageView highLight, arrow;
		public TextView leagueName;
		public ColorStateList defaultTextColors;
		public Drawable defaultArrow;
	}

}
