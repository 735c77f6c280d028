/*
 * Adapts a mixed list of String headers and Date slots for a ListView, and only Date rows react to
 * taps.
 */
package com.ralvadex.dm.lib.schedule;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class DateListAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList<Object> items;
	protected TimeZone timeZone = null;

	public DateListAdapter(Context context, ArrayList<Object> items, TimeZone timeZone) {
		this.context = context;
		// Keeps the caller's list itself, so getCount and getItem follow later changes to it.
		this.items = items;
		this.timeZone = timeZone;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup viewGroup) {
		Object item = getItem(index);

		// Date view.
		TextView text = new TextView(context);
		// A fresh TextView is built on every call and convertView is never reused; items that are
		// neither String nor Date come back as an empty padded view.
		text.setPadding(30, 20, 30, 20);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		if (item instanceof String) {
			text.setGravity(Gravity.LEFT);
			text.setText(item.toString());
		} else if (item instanceof Date) {
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setText(DisplayUtils.formatTimeOnly((Date) item, timeZone));
		}

		return text;
	}

	@Override
	public boolean isEnabled(int position) {
		// Headers are disabled so ListView delivers no click for them, which lets click handlers
		// cast every clicked item to Date.
		Object object = getItem(position);
		if (object instanceof Date)
			return true;
		return false;
	}

}
