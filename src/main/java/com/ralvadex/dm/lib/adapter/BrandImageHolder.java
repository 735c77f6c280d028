package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.ImageView;

import com.ralvadex.dm.lib.R;

/**
 * Holder of car brand item rendered with image.
 * 
 *
 */
class BrandImageHolder extends BrandNameHolder {
	
	/** Containing adapter. */
	final BrandListAdapter adapter;
	
	/** Brand's image view. */
	final ImageView imageView;
	
	/**
	 * Constructor.
	 * 
	 * @param adapter		Containing adapter.
	 * @param view			Item view for brand.
	 */
	BrandImageHolder(BrandListAdapter adapter, View view) {
		// The parent constructor binds CarAttr_Name, so the layout given here must also contain
		// that view.
		super(adapter, view);
		
		this.adapter = adapter;
		this.imageView = (ImageView) view.findViewById(R.id.CarAttr_Photo);
		
		// Every brand row gets the adapter's one precomputed image size, whatever picture is later
		// shown in it.
		imageView.getLayoutParams().height = adapter.imageSize.y;
		imageView.getLayoutParams().width = adapter.imageSize.x;
	}
	
}
