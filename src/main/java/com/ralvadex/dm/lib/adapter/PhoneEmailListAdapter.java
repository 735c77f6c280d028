/*
 * Shows a list of plain strings, one per row, each in the PhoneEmail_Text view of a freshly
 * inflated row. getItem and getItemAt return the string at that position, and the item id is the
 * position itself.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

import java.util.List;

public class PhoneEmailListAdapter extends BaseAdapter
{
	public PhoneEmailListAdapter(Context context, List<String> items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String item = getItemAt(position);

		// A new row is inflated on every call and convertView is not reused, so each bind costs
		// one inflation.
		View view = LayoutInflater.from(context).inflate(R.layout.item_phone_email_list, parent, false);

		TextView resJobTitle = (TextView) view.findViewById(R.id.PhoneEmail_Text);
		resJobTitle.setText(item);

		return view;
	}

	public String getItemAt(int position)
	{
		return items.get(position);
	}

	protected Context context;
	protected List<String> items;
}
