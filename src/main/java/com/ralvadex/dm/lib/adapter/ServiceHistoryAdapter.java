/*
 * Shows a user's service history, where each UserHistoryItem carries a planned service, a service
 * request or an auto parts request. getView picks the first non-null of these, in that order, and
 * fills the row's icon, title, status text and date from it through a ServiceHistoryHolder kept in
 * the view tag. The auto parts icon is prepared once in the constructor and shared by every such
 * row.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.AutoPartsRequest;
import com.ralvadex.dm.lib.domain.PlanServiceRequest;
import com.ralvadex.dm.lib.domain.ServiceRequest;
import com.ralvadex.dm.lib.domain.UserHistoryItem;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public class ServiceHistoryAdapter extends BaseAdapter
{
	public ServiceHistoryAdapter(Context context, List<UserHistoryItem> historyItems)
	{
		this.context = context;
		this.historyItems = historyItems;

		// Change icon color
		autoPartsIcon = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.auto_parts).mutate();
		// mutate gives this adapter its own drawable state, so the MULTIPLY colour filter tints
		// only this copy and not other users of the auto_parts resource.
		autoPartsIcon.setColorFilter(0xFFA9A9A9, android.graphics.PorterDuff.Mode.MULTIPLY);


	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getHistoryItem(position);
	}

	@Override
	public int getCount()
	{
		return historyItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View itemView = convertView;

		// create view holder if needed
		if (itemView == null)
		{
			itemView = LayoutInflater.from(context).inflate(R.layout.item_service_history_list, parent, false);
			itemView.setTag(new ServiceHistoryHolder(this, itemView));
		}

		// get view holder
		ServiceHistoryHolder holder = (ServiceHistoryHolder) itemView.getTag();

		// get object
		UserHistoryItem obj = getHistoryItem(position);
		// The three fields are checked in the order below, so an item holding several requests is
		// shown as the first one found.
		PlanServiceRequest req = obj.planServiceRequest;
		ServiceRequest sreq = obj.serviceRequest;
		AutoPartsRequest breq = obj.autoPartsRequest;

		// bind and return
		if (req != null)
		{
			holder.icon.setImageResource(R.drawable.icon_service_to);
			holder.title.setText(R.string.ActivityServiceHistory_Item_TO);
			holder.details.setText(DisplayUtils.requestStateText(this.context, req.status));
			// The accepted time is shown once it is known, otherwise the request time; the same
			// rule applies to service requests below.
			holder.date.setText(DisplayUtils.formatDateTimeLocal(req.acceptedTime == null ? req.requestTime : req.acceptedTime));
		}
		else if (sreq != null)
		{
			holder.icon.setImageResource(R.drawable.icon_service_so);
			holder.title.setText(R.string.ActivityServiceHistory_Item_SO);
			holder.details.setText(DisplayUtils.requestStateTextSend(this.context, sreq.status));
			holder.date.setText(DisplayUtils.formatDateTimeLocal(sreq.acceptedTime == null ? sreq.requestTime : sreq.acceptedTime));
		}
		else if (breq != null)
		{
			holder.icon.setImageDrawable(autoPartsIcon);
			holder.title.setText(R.string.ActivityServiceHistory_Item_AutoParts);
			// Auto parts rows read their Status and Created fields and use a separate status text
			// helper from the other two kinds.
			holder.details.setText(DisplayUtils.requestStateTextExtended(this.context, breq.Status));
			holder.date.setText(DisplayUtils.formatDateTimeLocal(breq.Created));
		}

		return itemView;
	}

	public UserHistoryItem getHistoryItem(int position)
	{
		return historyItems.get(position);
	}

	protected Context context;
	protected List<UserHistoryItem> historyItems = null;

	private final Drawable autoPartsIcon;
}
