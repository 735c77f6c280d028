/*
 * Holds one offer row's indicator, title and date views for reuse.
 */
package com.ralvadex.dm.lib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OfferHolder
{
	public ImageView indicatorImage;
	public TextView title;
	public TextView days;
}
