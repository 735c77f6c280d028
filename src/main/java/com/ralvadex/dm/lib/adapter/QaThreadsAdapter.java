/*
 * Backs a list of Q&A threads, one per dealer, showing the dealer name and an indicator image that
 * appears unless the thread's review status is set. Rows are recycled through a QaThreadsHolder in
 * the view tag, and the indicator bitmap is built once and shared by all rows. addDescription
 * appends a thread only when no entry has the same dealerId, so the list keeps no duplicate
 * dealers provided the initial list had none.
 */
package com.ralvadex.dm.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.DealerQADescription;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

/**
 * Q&A Dealers Listing  Adapter
 *
 */
public class QaThreadsAdapter extends BaseAdapter
{
	/** Create adapter */
	public QaThreadsAdapter(Context context, List<DealerQADescription> descriptions)
	{
		this.context = context;
		this.dealers = descriptions;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.indicatorBitmap = DisplayUtils.createIndicatorBitmap(context);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Create view holder
		QaThreadsHolder holder = null;
		if (convertView == null || convertView.getTag() == null)
		{
			convertView = inflater.inflate(R.layout.item_qa_messages, parent, false);

			holder = new QaThreadsHolder();
			holder.title = (TextView) convertView.findViewById(R.id.ItemQAMessages_ThreadsListTitle);
			holder.indicator = (ImageView) convertView.findViewById(R.id.ItemQAMessages_IndicatorImage);
			convertView.setTag(holder);
		}
		else
			holder = (QaThreadsHolder) convertView.getTag();

		// Bind to view
		DealerQADescription data = getDescription(position);
		holder.title.setText(data.dealerName);
		if (data.getReviewStatus())
			holder.indicator.setImageBitmap(null);
		else
			holder.indicator.setImageBitmap(indicatorBitmap);

		// return
		return convertView;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getDescription(position);
	}

	@Override
	public int getCount()
	{
		return dealers.size();
	}

	/** Get description */
	public DealerQADescription getDescription(int position)
	{
		return dealers.get(position);
	}

	/** Add Thread */
	public void addDescription(DealerQADescription description)
	{
		// If not presented
		if (!hasDealer(description.dealerId))
		{
			// The entry is added to the same list object passed to the constructor, so the
			// caller's list grows too. The view refreshes only when something was actually added.
			this.dealers.add(description);
			notifyDataSetChanged();
		}
	}

	/** Check Dealer in List */
	private boolean hasDealer(String dealerId)
	{
		boolean hasDealer = false;

		// Linear scan by dealerId equality, so adding n threads one at a time costs on the order
		// of n² comparisons in total.
		for (int n = 0; n < this.dealers.size(); n++)
		{
			if (this.dealers.get(n).dealerId.equals(dealerId))
			{
				hasDealer = true;
				break;
			}
		}

		return hasDealer;
	}

	protected Context context = null;
	protected List<DealerQADescription> dealers = null;
	private LayoutInflater inflater;
	private Bitmap indicatorBitmap;
}
