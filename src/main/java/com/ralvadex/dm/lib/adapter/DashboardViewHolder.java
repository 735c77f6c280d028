package com.ralvadex.dm.lib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of dashboard item view.
 * 
 *
 */
class DashboardViewHolder {
	
	/** Icon image field. */
	public ImageView iconImage;
	
	/** Item text field. */
	public TextView iconText;
	
}
