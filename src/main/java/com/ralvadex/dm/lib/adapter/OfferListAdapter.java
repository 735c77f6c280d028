/*
 * Lists a user's special offers, one row per UserSpecial with an indicator image, a title and an
 * upper-cased start date. Two review flags on each offer drive the styling: getReviewStatus hides
 * or shows the indicator, and getReviewStatus2 picks a normal or bold title. One indicator bitmap
 * is built in the constructor and shared by every row. Rows are reused through an OfferHolder
 * stored in the view tag.
 */
package com.ralvadex.dm.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public class OfferListAdapter extends BaseAdapter
{
	/**
	 * Adapter constructor
	 *
	 * @param context   Context
	 * @param listItems List of items
	 */
	public OfferListAdapter(Context context, List<UserSpecial> listItems)
	{
		this.context = context;
		this.offers = listItems;
		this.indicatorBitmap = DisplayUtils.createIndicatorBitmap(context);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getOffer(position);
	}

	@Override
	public int getCount()
	{
		return offers.size();
	}

	/** Bind view to object */
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		UserSpecial offer = getOffer(position);

		OfferHolder holder;
		// A recycled view without a tag is treated like no view at all and is reinflated, so the
		// cast below only runs on views that carry a tag.
		if (convertView == null || convertView.getTag() == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_offer_list, parent, false);

			holder = new OfferHolder();
			holder.indicatorImage = (ImageView) convertView.findViewById(R.id.ItemOffer_IndicatorImage);
			holder.title = (TextView) convertView.findViewById(R.id.ItemOffer_Title);
			holder.days = (TextView) convertView.findViewById(R.id.ItemOffer_Days);
			convertView.setTag(holder);
		}
		else
			holder = (OfferHolder) convertView.getTag();

		// Set indicator
		if (offer.getReviewStatus())
			holder.indicatorImage.setImageBitmap(null);
		else
			holder.indicatorImage.setImageBitmap(indicatorBitmap);

		// Set title
		holder.title.setText(offer.title);
		// The typeface is set on every bind in both directions, so a recycled row that was bold
		// goes back to normal when the offer's second review flag is true.
		holder.title.setTypeface(null, offer.getReviewStatus2() ? Typeface.NORMAL : Typeface.BOLD);

		// Set start date
		String startDate = DisplayUtils.formatDateShort(offer.startDate).toUpperCase();
		// The date was upper-cased with the device default locale, which is why getView carries
		// @SuppressLint("DefaultLocale").
		holder.days.setText(startDate);

		// Return
		return convertView;
	}

	/** Get offer from list */
	public UserSpecial getOffer(int position)
	{
		return offers.get(position);
	}

	private Context context;
	private List<UserSpecial> offers;
	private Bitmap indicatorBitmap;
}
