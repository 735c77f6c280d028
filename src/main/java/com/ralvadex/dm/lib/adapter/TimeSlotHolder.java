/*
 * Caches the time text, enroll text and enroll image of a time slot row, plus the adapter that
 * created it, for reuse when the row is recycled.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

class TimeSlotHolder
{
	public TimeSlotHolder(TimeSlotsAdapter adapter, View view)
	{
		this.adapter = adapter;

		this.time = (TextView) view.findViewById(R.id.time);
		this.enrollText = (TextView) view.findViewById(R.id.enroll_text);
		this.enrollImage = (ImageView) view.findViewById(R.id.enroll_image);
	}

	final TimeSlotsAdapter adapter;
	public TextView time;
	public TextView enrollText;
	public ImageView enrollImage;
}
