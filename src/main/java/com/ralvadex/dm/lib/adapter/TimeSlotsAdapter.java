/*
 * Lays out selectable appointment time slots mixed with label rows. A TimeSlotOption with a label
 * becomes a plain TextView heading. Any other option becomes a slot row showing its start time in
 * the given time zone, coloured normally or grey by its enabled flag. getItemViewType and
 * getViewTypeCount keep the two kinds in separate recycling pools, and isEnabled reads each
 * option's enabled flag, so the list lets only enabled rows be clicked.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.TimeSlotOption;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class TimeSlotsAdapter extends BaseAdapter
{
	public TimeSlotsAdapter(Context context, List<TimeSlotOption> slots, TimeZone timeZone)
	{
		this.context = context;
		this.slots = slots;
		this.timeZone = timeZone;

		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Colours are resolved once here, so getView only chooses among these three ints.
		this.colorGrey = context.getResources().getColor(R.color.app_pure_grey);
		this.colorText = context.getResources().getColor(R.color.text_main);
		this.colorAccent = context.getResources().getColor(R.color.app_base_color);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getSlot(position);
	}

	@Override
	public int getCount()
	{
		return slots.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TimeSlotOption slot = getSlot(position);
		View itemView = convertView;

		if (slot.label != null)
		{
			TextView dayLabel = new TextView(this.context);
			itemView = dayLabel;
			// These padding values are pixels, as setPadding takes them, so heading spacing does
			// not scale with screen density, while the text size of 16 is in sp and does.
			int p = (int) 30;
			int p2 = (int) 20;
			dayLabel.setPadding(p, p2, p, p2);

			int size = 16;
			dayLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			dayLabel.setGravity(slot.selected ? Gravity.LEFT : Gravity.CENTER);
			dayLabel.setText(slot.label);
		}
		else
		{
			// create view holder if needed
			if (itemView == null)
			{
				// Label rows report type 1 and slot rows type 0, so a non-null convertView
				// reaching this branch came from a slot row and carries a TimeSlotHolder.
				itemView = inflater.inflate(R.layout.item_timeslot, parent, false);
				itemView.setTag(new TimeSlotHolder(this, itemView));
			}

			// get view holder
			TimeSlotHolder holder = (TimeSlotHolder) itemView.getTag();

			// bind to view
			holder.time.setText(formatTime(slot.timeSlot.StartDate, timeZone));
			boolean enabled = isEnabled(position);
			holder.time.setTextColor(enabled ? this.colorText : this.colorGrey);
			holder.enrollImage.setColorFilter(enabled ? this.colorAccent : this.colorGrey);
			holder.enrollText.setTextColor(enabled ? this.colorAccent : this.colorGrey);
		}

		return itemView;
	}

	public TimeSlotOption getSlot(int position)
	{
		return slots.get(position);
	}

	public String formatTime(Date date, TimeZone timeZone)
	{
		return DisplayUtils.formatTimeOnly(date, timeZone);
	}

	protected Context context;
	protected List<TimeSlotOption> slots;
	protected TimeZone timeZone = null;
	private LayoutInflater inflater;
	@Override
	public boolean isEnabled(int position)
	{
		return getSlot(position).enabled;
	}

	private int colorGrey;
	private int colorText;
	private int colorAccent;

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Type 1 for label rows and 0 for slot rows, matching the view type count of 2.
		int type = getSlot(position).label != null ? 1 : 0;
		return type;
	}
}
