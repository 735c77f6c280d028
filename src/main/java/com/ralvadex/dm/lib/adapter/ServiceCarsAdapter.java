/*
 * Lists a user's vehicles, one row each with an image, brand name, model name, last dealer visit
 * date and, when showStatus is on, a service book icon. getView reuses rows through a
 * ServiceCarHolder in the tag and hands the binding to bindVehicle. bindVehicle sizes the image
 * view, requests the picture through ImageLoader and fills the texts. The image size is worked out
 * once in the constructor and applied to every row.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

/**
 * Service Cars Adapter
 *
 */
public class ServiceCarsAdapter extends BaseListAdapter
{
	/** Constructor */
	public ServiceCarsAdapter(Context context, List vehicles)
	{

		// The raw List overload forwards to the typed constructor with the status icon turned off.
		this(context, vehicles, false);
	}

	/** Constructor */
	public ServiceCarsAdapter(Context context, List<UserVehicle> vehicles, boolean showStatus)
	{
		// The list is passed to the base class and also kept here. This adapter's own getCount and
		// getVehicle read the field set below.
		super(context, vehicles);

		this.context2 = context;
		this.vehicles = vehicles;
		this.showStatus = showStatus;

		// One size serves all rows, computed from the context, the tablet aspect ratio setting and
		// 80. bindVehicle uses it both for the image view's layout params and for the ImageLoader
		// request.
		imageSize = AppUtils.getSizeForRatioAndDensity(context, AppConfig.tabletAspectRatio, 80);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public Object getItem(int position)
	{
		return getVehicle(position);
	}

	@Override
	public int getCount()
	{
		return vehicles.size();
	}

	/** Bind view to object */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// If no convert view
		if (convertView == null)
		{
			// Create new
			convertView = LayoutInflater.from(context2).inflate(R.layout.item_service_car_list, parent, false);
			convertView.setTag(new ServiceCarHolder(convertView));
		}

		// Get holder
		ServiceCarHolder holder = (ServiceCarHolder) convertView.getTag();

		// Bind data to Holder
		bindVehicle(getVehicle(position), holder);

		// Return
		return convertView;
	}

	/** Get vehicle */
	public UserVehicle getVehicle(int position)
	{
		return vehicles.get(position);
	}

	/** Bind vehicle to view */
	private void bindVehicle(UserVehicle vehicle, ServiceCarHolder holder)
	{
		// Set scaling
		holder.image.getLayoutParams().width = imageSize.x;
		holder.image.getLayoutParams().height = imageSize.y;
		holder.image.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);

		// Load image
		Image image =
				vehicle.model != null
						? vehicle.model.image
						: null;

		// A load is requested only when the vehicle has a model with an image. Vendor and model
		// text are set to null when there is no model.
		if (image != null)
			ImageLoader.loadImage(context2, holder.image.getMainImageView(), image.url, imageSize);

		// Set text
		holder.vendor.setText(vehicle.model != null ? vehicle.model.brand.name : null);
		holder.model.setText(vehicle.model != null ? vehicle.model.name : null);
		// The visit date is formatted locally and inserted into the DialogServiceCars_TextLastTO
		// string; with no date, the text is cleared.
		String lastTo = vehicle.lastDealerVisitDate != null ?
				context2.getResources().getString(R.string.DialogServiceCars_TextLastTO,
						DisplayUtils.formatDateLocal(vehicle.lastDealerVisitDate)) : null;
		holder.lastTo.setText(lastTo);

		if (showStatus)
		{
			holder.bookIcon.setVisibility(View.VISIBLE);
			final int serviceBookIcon =
					vehicle.isVinModerated()
							? R.drawable.service_book_icon_black
							: R.drawable.service_book_icon_grey;

			holder.bookIcon.setImageResource(serviceBookIcon);
		}
	}

	private Context context2;
	private List<UserVehicle> vehicles;
	private boolean showStatus;
	private Point imageSize;
}
