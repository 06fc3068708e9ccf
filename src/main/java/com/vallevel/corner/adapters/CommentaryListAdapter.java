/*
 * Binds match commentary entries to rows that show the minute, any extra-time minutes, a title,
 * text and an event icon. Each field is set and made visible only when it has a value, and hidden
 * otherwise. Because of that, a recycled row never keeps content from the entry it showed before.
 * Rows reuse their views through a ViewHolder kept in the view's tag.
 */
package com.vallevel.corner.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.corner.model.CommentariesDto;
import com.vallevel.corner.model.MatchItemType;
import com.vallevel.corner.utils.DrawableUtility;
import com.vallevel.kickon.airtel.R;

import java.util.List;

public class CommentaryListAdapter extends BaseAdapter {

	private List<CommentariesDto> list;
	private static final String TAG = "CommentaryListAdapter - ";
	private Context mContext;

	public CommentaryListAdapter(Context a_Context, List<CommentariesDto> a_list) {
		this.mContext = a_Context;
		this.list = a_list;
	}
	
	/**
	 * Replaces the list reference only; the caller must call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<CommentariesDto> items) {
		this.list = items;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount this has no null check; the list only asks for positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowview = convertView;
		ViewHolder holder;
		// The inflater is fetched on every call but only used when no row can be recycled.
		LayoutInflater vi = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			holder = new ViewHolder();
			rowview = vi.inflate(R.layout.commentary_list_item, parent, false);
			holder.matchTimeView = (TextView) rowview
					.findViewById(R.id.match_time);
			holder.matchExtraTimeView = (TextView) rowview
					.findViewById(R.id.match_extra_time);
			holder.matchTitle = (TextView) rowview
					.findViewById(R.id.match_title);
			holder.matchText = (TextView) rowview
					.findViewById(R.id.match_text);
			holder.matchEventImageView = (ImageView) rowview
					.findViewById(R.id.match_type);
			rowview.setTag(holder);
		} else {
			holder = (ViewHolder) rowview.getTag();
		}
		CommentariesDto commentariesDto = (CommentariesDto) getItem(position);
		if (null != commentariesDto) {
			// A minute of zero or less hides the time view. For minutes 90 and extra 3, the row
			// shows "90'" and " + 3'".
			if (commentariesDto.getMinutes() > 0) {
				holder.matchTimeView.setText(commentariesDto.getMinutes() + "'");
				holder.matchTimeView.setVisibility(View.VISIBLE);

			} else {
				// Visibility is set in both branches because convertView may come from a row where
				// this view was shown.
				holder.matchTimeView.setVisibility(View.GONE);
			}
			if (commentariesDto.getMinutesExtra() > 0) {
				holder.matchExtraTimeView.setText(" + "
						+ commentariesDto.getMinutesExtra() + "'");
				holder.matchExtraTimeView.setVisibility(View.VISIBLE);

			} else {
				holder.matchExtraTimeView.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(commentariesDto.getTitle())) {
				holder.matchTitle.setText(commentariesDto.getTitle());
				holder.matchTitle.setVisibility(View.VISIBLE);

			} else {
				holder.matchTitle.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(commentariesDto.getText())) {
				holder.matchText.setText(commentariesDto.getText());
				holder.matchText.setVisibility(View.VISIBLE);

			} else {
				holder.matchText.setVisibility(View.GONE);
			}

			MatchItemType matchItemType = commentariesDto.getMatchItemType();

			// The -1 means no icon. A null event type, or a non-positive id from DrawableUtility,
			// hides the image instead of showing a leftover one.
			int drawableId = -1;
			if (matchItemType != null) {
				drawableId = DrawableUtility
						.getLiveTickerDrawableForMatchItemType(matchItemType);
			}
			if (drawableId > 0) {
				holder.matchEventImageView.setImageResource(drawableId);
				holder.matchEventImageView.setVisibility(View.VISIBLE);
			} else {
				holder.matchEventImageView.setVisibility(View.GONE);
			}
		}

		return rowview;
	}

	private class ViewHolder {
		TextView matchTimeView;
		TextView matchExtraTimeView;
		TextView matchTitle;
		TextView matchText;
		ImageView matchEventImageView;

	}

}
