/*
 * Renders a conversation between a customer and a dealer as list rows. Each DialogItem's
 * isFromUser flag picks the sender name and which of two date views is visible, so both sides
 * share one row layout. Rows are recycled through a DialogMessagesHolder kept in the view tag.
 * setMessages swaps the whole list and asks the list view to redraw.
 */
package com.ralvadex.dm.lib.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.DialogItem;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

public class DialogMessagesAdapter extends BaseAdapter
{
	public DialogMessagesAdapter(Context context, String customerName, String dealerName, List<DialogItem> messages)
	{
		this.customerName = customerName;
		this.dealerName = dealerName;
		this.messages = messages;

		// Only the inflater is kept from the context. The two names have no setter, so they stay
		// fixed for the adapter's life.
		this.inflater = LayoutInflater.from(context);
	}

	/** Set messages */
	public void setMessages(List<DialogItem> messages)
	{
		this.messages = messages;
		this.notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getMessage(position);
	}

	@Override
	public int getCount()
	{
		return messages.size();
	}

	/** Bind message to view */
	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View itemView = convertView;

		// Create view holder if needed
		if (itemView == null)
		{
			itemView = inflater.inflate(R.layout.item_qa_dealer_messages, parent, false);
			itemView.setTag(new DialogMessagesHolder(this, itemView));
		}

		// Get view holder
		DialogMessagesHolder holder = (DialogMessagesHolder) itemView.getTag();

		// Bind data to view
		DialogItem message = getMessage(position);
		if (message.isFromUser)
		{
			// Both date views are set on every bind because a recycled row may last have shown a
			// message from the other sender.
			holder.userDate.setVisibility(View.VISIBLE);
			holder.dealerDate.setVisibility(View.GONE);
			holder.name.setText(this.customerName);
			holder.userDate.setText(DisplayUtils.formatDateLocal(message.timeUtc));
		}
		else
		{
			holder.userDate.setVisibility(View.GONE);
			holder.dealerDate.setVisibility(View.VISIBLE);
			holder.name.setText(this.dealerName);
			holder.dealerDate.setText(DisplayUtils.formatDateLocal(message.timeUtc));
		}
		holder.question.setText(message.text);

		// return
		return itemView;
	}

	/** Get message */
	public DialogItem getMessage(int position)
	{
		return this.messages.get(position);
	}

	private LayoutInflater inflater;
	private String dealerName;
	private String customerName;
	private List<DialogItem> messages;
}
