/*
 * Same header-and-slot list adapter as DateListAdapter, but each Date is formatted by
 * DisplayUtils.formatTimeSlotTime with a flag taken from AppUtils.hasSlots for the dealer.
 */
package com.ralvadex.dm.lib.schedule;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.ArrayList;
import java.util.Date;

public class DealerDateAdapter extends BaseAdapter {
	protected Context context;
	protected ArrayList<Object> items;
	private Dealer dealer;
	 /**
	  * The owning dialog; its serviceOnly field is read on each getView, so the flag passed to
	  * hasSlots is true unless the dialog shows service hours only.
	  */
	 final ServiceDateDialog dialog;

	public DealerDateAdapter(ServiceDateDialog dialog, Context context,
			ArrayList items, Dealer dealer) {
		this.dialog = dialog;
		this.context = context;
		// Raw list kept by reference; ServiceDateDialog passes the same list it built, with
		// Strings as headers and Dates as slots.
		this.items = items;
		this.dealer = dealer;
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
		text.setPadding(30, 20, 30, 20);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		if (item instanceof String) {
			text.setGravity(Gravity.LEFT);
			text.setText(item.toString());
		} else if (item instanceof Date) {
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setText(DisplayUtils.formatTimeSlotTime((Date) item,
					AppUtils.hasSlots(dealer.dealerId, dialog.serviceOnly ? false : true)));
		}

		return text;
	}

	@Override
	public boolean isEnabled(int position) {
		Object object = getItem(position);
		// Only Date rows are clickable, so a header tap never reaches the dialog's cast to Date.
		if (object instanceof Date)
			return true;
		return false;
	}
}
