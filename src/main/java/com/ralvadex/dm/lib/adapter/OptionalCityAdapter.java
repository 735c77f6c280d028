package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.City;

import java.util.List;

/**
 * Adapter for city list in spinner.
 * 
 * 
 */
public class OptionalCityAdapter extends BaseAdapter {
	
	/** Activity context. */
	protected Context context;
	
	/** List of cities to be show. */
	protected List<City> cities;
	
	/**
	 * Constructor.
	 * 
	 * @param ctx			Activity context.
	 * @param cities		List of cities.
	 */
	public OptionalCityAdapter(Context ctx, List<City> cities) {
		
		// Starting adapter class.
		super();

		// Setting context.
		context = ctx;
		// The list is kept by reference, not copied, and must be non-null because getCount reads
		// its size.
		this.cities = cities; 

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		
		// One extra for the "unknown" entry at position 0, which is not stored in cities.
		return cities.size() + 1;
		
	}

	/**
	 * Retrieving specific city.
	 * 
	 * @param position
	 * @return
	 */
	public City getCity(int position) {
		City type = null;
		if(position==0){
			// A new placeholder City is created on every call. It is never part of cities.
			type = new City();
			type.name = context.getResources().getString(R.string.City_Unknown);
			
		}else{
			// Adapter positions are shifted by one against list indexes because of the
			// placeholder.
			type = cities.get(position - 1);
		}
		
		return type;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Creating view for particular city.
		if(convertView == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_city_list, parent, false);
		}
		
		// Preparing and giving view to event handler.
		final TextView textView = (TextView) convertView;
		
		City city = getCity(position);
		
		textView.setText(city.name);
		// The root of item_city_list must itself be a TextView, since convertView is cast
		// directly.
		return textView;
		
	}
	
	/**
	 * Giving index of specific city item.
	 * 
	 * @param city			City to look for.
	 * @return				Index of city in the list.
	 */
	public int indexOfCity(City city) {
		
		int index = -1;
		
		for(int i=0; i<cities.size(); i++) {
			// The given city and its id must be non-null. The result is -1 when no id matches.
			if(city.id.equals(cities.get(i).id)) {
				// This returns the adapter position, list index plus one, so it can go straight to
				// setSelection.
				index = i + 1;
				break;
			}
		}
		
		return index;
		
	}
	
}
