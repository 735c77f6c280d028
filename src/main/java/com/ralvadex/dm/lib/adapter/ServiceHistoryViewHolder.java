/*
 * Holds the five child views of one history row, looked up once when the row is inflated. This
 * lets AllRequestsHistoryAdapter.getView rebind a recycled row without searching its views again.
 * owner keeps the adapter that created the holder.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

class ServiceHistoryViewHolder {
	final AllRequestsHistoryAdapter owner;

	ImageView indicator;
	ImageView icon;
	TextView title;
	TextView details;
	TextView date;
	
	ServiceHistoryViewHolder(AllRequestsHistoryAdapter owner, View view) {
		this.owner = owner;
		this.indicator = (ImageView) view.findViewById(R.id.ItemServiceHistory_IndicatorImage);
		this.icon = (ImageView) view.findViewById(R.id.ItemServiceHistory_Icon);
		this.title = (TextView) view.findViewById(R.id.ItemServiceHistory_Title);
		this.details = (TextView) view.findViewById(R.id.ItemServiceHistory_Details);
		this.date = (TextView) view.findViewById(R.id.ItemServiceHistory_Date);
	}
}
