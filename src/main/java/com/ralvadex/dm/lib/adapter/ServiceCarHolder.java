/*
 * Looks up, once per inflated car row, the vehicle image with overlay, the vendor, model and
 * last-visit texts, and the service book icon. ServiceCarsAdapter can then rebind recycled rows
 * directly.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

final class ServiceCarHolder
{
	ImageViewWithOverlay image;
	TextView vendor;
	TextView model;
	TextView lastTo;
	ImageView bookIcon;

	ServiceCarHolder(View view)
	{
		image = (ImageViewWithOverlay) view.findViewById(R.id.ItemServiceCar_VehicleImageView);
		vendor = (TextView) view.findViewById(R.id.ItemServiceCar_VendorTextView);
		model = (TextView) view.findViewById(R.id.ItemServiceCar_ModelTextView);
		lastTo = (TextView) view.findViewById(R.id.ItemServiceCar_LastToTextView);
		bookIcon = (ImageView) view.findViewById(R.id.ItemServiceCar_ServiceBookIconImageView);
	}
}
