package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Adapter for listing year list of car production.
 * 
 *
 */
public class YearAdapter extends BaseAdapter {
	
	/** Activity context. */
	protected Context context;

	/** List of years. */
	protected List<Object> items;
	
	/**
	 * Constructor.
	 * 
	 * @param ctx			Activity context.
	 * @param years			List of year numbers.
	 */
	public YearAdapter(Context ctx, List<Integer> years) {
		
		// Starting adapter class.
		super();

		// Preparing items.
		this.context = ctx;
		// Position 0 holds the "not set" string and the rest hold Integer years, hence
		// List<Object>. The years list must be non-null. If its first two entries ascend, it is
		// reversed in place, which reorders the caller's list too. Only that first pair is
		// checked.
		this.items = new ArrayList<Object>();
		
		// Adding empty element.
		items.add(
				context.getResources()
				.getString(R.string.ActivityProfileCar_TextCarYearNotSet));
		
		// Sorting years.
		if(years.size() > 1 && years.get(0) < years.get(1))
			Collections.reverse(years);
		
		// Adding all years.
		items.addAll(years);
		
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		
		// Never below 1, because of the "not set" entry.
		return items.size();
		
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		final Object item = items.get(position);
		// The "not set" entry comes out as -1, which indexOfYear maps back to 0.
		return item == null || item instanceof String ? -1 : item;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Giving index of specific year.
	 * 
	 * @param year		Year to be checked.
	 * @return			Index of year in the list.
	 */
	public int indexOfYear(int year) {
		
		// -1 selects the placeholder. Otherwise the boxed year is found by equals, giving -1 when
		// absent. For years [Y+1, Y], indexOfYear(Y) returns 2.
		return year == -1 ? 0 : items.indexOf(year);
		
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Creating view for particular year.
		if(convertView == null) {
			
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_car_attrs_list, parent, false);
			
		}
		
		// Preparing and giving view to event handler.
		final TextView text = (TextView) convertView.findViewById(R.id.CarAttr_Name);
		// toString works for both the String placeholder and the Integer years.
		text.setText(items.get(position).toString());
		return convertView;
		
	}
	
}
