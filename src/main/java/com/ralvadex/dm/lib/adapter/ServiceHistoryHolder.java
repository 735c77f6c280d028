/*
 * Finds the icon, title, details and date views of a history row once at inflation and keeps them
 * with the owning adapter. ServiceHistoryAdapter can then rebind recycled rows without looking
 * them up again.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

/**
 * Service Listing Item View Holder
 *
 */
class ServiceHistoryHolder
{
	final ServiceHistoryAdapter adapter;
	final ImageView icon;
	final TextView title;
	final TextView details;
	final TextView date;

	ServiceHistoryHolder(ServiceHistoryAdapter adapter, View view)
	{
		this.adapter = adapter;
		this.icon = (ImageView) view.findViewById(R.id.ItemServiceHistory_Icon);
		this.title = (TextView) view.findViewById(R.id.ItemServiceHistory_Title);
		this.details = (TextView) view.findViewById(R.id.ItemServiceHistory_Details);
		this.date = (TextView) view.findViewById(R.id.ItemServiceHistory_Date);
	}
}
