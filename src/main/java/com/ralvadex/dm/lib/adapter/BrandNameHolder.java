package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;

/**
 * Holder of car brand item rendered with name.
 * 
 *
 */
class BrandNameHolder {
	
	/** Containing adapter. */
	final BrandListAdapter adapter;
	
	/** Brand's name view. */
	final TextView nameView;
	
	/**
	 * Constructor.
	 * 
	 * @param adapter		Containing adapter.
	 * @param view			Item view for brand.
	 */
	BrandNameHolder(BrandListAdapter adapter, View view) {
		
		this.adapter = adapter;
		// The item layout must hold CarAttr_Name as a TextView. The lookup is done once here
		// rather than on every bind.
		this.nameView = (TextView) view.findViewById(R.id.CarAttr_Name);
		
	}
	
}
