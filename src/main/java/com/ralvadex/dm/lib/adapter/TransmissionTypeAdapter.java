package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.TransmissionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for listing transmission type item of car.
 * 
 *
 */
public class TransmissionTypeAdapter extends BaseAdapter {
	
	/** Activity context. */
	protected Context context;

	/** List of transmission type. */
	protected List<TransmissionType> items;
	
	/**
	 * Constructor.
	 * 
	 * @param ctx					Activity context.
	 * @param transmissionTypes		List of transmission types for car.
	 */
	public TransmissionTypeAdapter(Context ctx, List<TransmissionType> transmissionTypes) {
		
		// Starting adapter class.
		super();

		// Setting context.
		context = ctx;

		// adding first fake element
		TransmissionType transmissionTypeFake = new TransmissionType();
		// Position 0 is always this "not set" entry with a null id. Real transmission types start
		// at position 1, so callers treat index 0 as no selection.
		transmissionTypeFake.name = ctx.getResources().getString(R.string.ActivityProfileCar_TextBrandModelModNotSet);
		transmissionTypeFake.transmissionTypeId = null;
		
		// A new list is built, so the caller's list is not changed. getCount is at least 1 even
		// for a null or empty input.
		items = new ArrayList<TransmissionType>();
		items.add(transmissionTypeFake);
		
		// Checking types vector list.
		if(transmissionTypes != null && !transmissionTypes.isEmpty())
			items.addAll(transmissionTypes);
		
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		
		return items == null ? 0 : items.size();
		
	}

	/**
	 * Giving index of specific transmission type name.
	 * 
	 * @param type		Name of transmission type.
	 * @return			Index of transmission type name.
	 */
	public int indexOfTransmissionType(String type) {
		
		// Checking types list.
		if(items == null || items.isEmpty())
			return -1;
		
		// Preparing target type.
		final String fmodel = type;

		// Searching for this type name.
		int index = 0;
		// The match is by name, ignoring case, and the first hit wins, so duplicate names resolve
		// to the earlier position. A null target matches nothing and ends at the fallback 0.
		while(index < items.size()) {
			
			final TransmissionType ftransmissionType = items.get(index);
			if(ftransmissionType.name != null && ftransmissionType.name.equalsIgnoreCase(fmodel))
				return index;
			index++;
			
		}
		
		// Not found: falling back to the "not set" item at first place.
		return 0;
		
	}
	
	/**
	 * Retrieving specific transmission type.
	 * 
	 * @param position
	 * @return
	 */
	public TransmissionType getTransmissionType(int position) {
		// There is no bounds check. A position outside 0..getCount()-1 throws
		// IndexOutOfBoundsException.
		return items == null ? null : items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getTransmissionType(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id only means something within the current list.
		return position;
	}
	
	/**
	 * Retrieving view for spinner. 
	 * 
	 * @param position			Position of item.
	 * @param convertView		Cached or null field.
	 * @param parent			Parent view.
	 * @param resLayout			Resource identifier for layout.
	 */
	public View getItemView(int position, View convertView, ViewGroup parent, int resLayout) {
		
		// Retrieving transmission type object.
		final TransmissionType transmissionType = getTransmissionType(position);
		
		// Checking view to be null.
		if(convertView == null) {
			
			// A recycled view is reused as is, so it must come from a layout that holds
			// CarAttr_Name. The parent supplies layout params only.
			final LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(resLayout, parent, false);
			
		}
		
		// Returning transmission type item view.
		final TextView textView = (TextView) convertView.findViewById(R.id.CarAttr_Name);
		// For position 0 this shows the "not set" text.
		textView.setText(transmissionType.name);
		return convertView;
		
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The closed spinner uses the layout without padding.
		return getItemView(
				position, convertView, parent,
				R.layout.item_car_attrs_list_without_padding);
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The open drop-down list uses the padded layout.
		return getItemView(
				position, convertView, parent,
				R.layout.item_car_attrs_list);
	}
	
}
