/*
 * Binds a list of credit price entries to rows inflated from buy_credits_item. Rows are reused by
 * storing a ViewHolder as the view's tag. Each row shows the credit count, that count in words
 * with a localized label, the price point and the validity.
 */
package com.vallevel.corner.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallevel.corner.model.CreditsPriceDTO;
import com.vallevel.corner.utils.EnglishNumberToWords;
import com.vallevel.kickon.airtel.R;

import java.util.List;

public class BuyCreditsAdapter extends BaseAdapter {

	private static final String TAG = "BuyCreditsAdapter - ";
	private Activity mContext;
	private List<CreditsPriceDTO> mCreditsInfoDtos;

	public BuyCreditsAdapter(Activity a_Context,
			List<CreditsPriceDTO> a_CreditsInfoDtos) {
		this.mContext = a_Context;
		this.mCreditsInfoDtos = a_CreditsInfoDtos;

	}

	/**
	 * Only swaps the list reference and does not call notifyDataSetChanged, so the caller must do
	 * that for the list to redraw.
	 */
	public void setItems(List<CreditsPriceDTO> a_CreditsInfoDtos) {
		this.mCreditsInfoDtos = a_CreditsInfoDtos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return mCreditsInfoDtos != null ? mCreditsInfoDtos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// The position is not range-checked, so an index outside the list throws.
		return mCreditsInfoDtos != null ? mCreditsInfoDtos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = this.mContext.getLayoutInflater().inflate(
					R.layout.buy_credits_item, null);
			viewHolder = new ViewHolder();

			viewHolder.creditPanel = convertView
					.findViewById(R.id.buy_credits_item);
			viewHolder.totalCredits = (TextView) convertView
					.findViewById(R.id.credit_type_textview);
			viewHolder.creditDescription = (TextView) convertView
					.findViewById(R.id.credit_label_textview);
			viewHolder.creditPrice = (TextView) convertView
					.findViewById(R.id.price_label_textview);
			viewHolder.creditValidity = (TextView) convertView
					.findViewById(R.id.validity_label_textview);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CreditsPriceDTO creditsInfoDto = (CreditsPriceDTO) getItem(position);
		if (null != creditsInfoDto) {
			viewHolder.totalCredits.setText(creditsInfoDto.getCredits());
			// The credit string must parse as a long; a non-numeric value makes Long.parseLong
			// throw while the row is drawn. For "50", the row shows "50" and then
			// EnglishNumberToWords' text for 50 followed by the credits label.
			viewHolder.creditDescription
					.setText(EnglishNumberToWords.convert(Long
							.parseLong(creditsInfoDto.getCredits()))
							+ " "
							+ mContext.getString(R.string.credits));
			viewHolder.creditPrice.setText(creditsInfoDto.getPricepoint());
			viewHolder.creditValidity.setText(creditsInfoDto.getValidity());
		}
		return convertView;
	}

	private class ViewHolder {

		public TextView creditDescription;
		public View creditPanel;
		public TextView creditPrice;
		public TextView creditValidity;
		public TextView totalCredits;

	}
}
