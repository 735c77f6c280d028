/*
 * Builds the rows of a master picker, each with a photo, a name, a position title and rating
 * stars. When rootCheckEnabled is off, the constructor appends a filler Master labelled with the
 * "Any" string to the caller's own list. That list therefore gains one extra last row and is
 * changed for the caller too. getView inflates a fresh row on every call and does not reuse
 * convertView.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.util.List;

public class MasterListAdapter extends BaseAdapter {
	protected Context context;
	protected List<Master> masters;

	public MasterListAdapter(Context context, List<Master> masters) {
		this.context = context;
		this.masters = masters;

		// The filler gets an empty Image so that getView can read master.photo.url without a null
		// photo. Its other fields keep Master's defaults.
		if (!AppConfig.rootCheckEnabled) {
			Master filler = new Master();
			filler.lastName = context.getString(R.string.Any);
			filler.photo = new Image();
			this.masters.add(filler);
		}
	}

	@Override
	public int getCount() {
		return masters.size();
	}

	@Override
	public Object getItem(int position) {
		return getMaster(position);
	}

	public Master getMaster(int position) {
		return masters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Master master = getMaster(position);		
		LayoutInflater inflater = LayoutInflater.from(context);
		View layoutView = inflater.inflate(R.layout.item_service_master_list, parent, false);

		ImageViewWithOverlay photoView = (ImageViewWithOverlay) layoutView.findViewById(R.id.ItemServiceMaster_Photo);
		photoView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);

		// The requested size is AppConfig.avatarSize in dp, converted to pixels for the current
		// screen density.
		ImageLoader.loadImage(context, photoView.getMainImageView(), master.photo.url,
				AppUtils.dpToPixels(context, AppConfig.avatarSize));

		TextView titleView = (TextView) layoutView.findViewById(R.id.ItemServiceMaster_Title);

		// The calendarSyncEnabled flag chooses between the short and full name formats, with the
		// same three name parts passed to both.
		if (!AppConfig.calendarSyncEnabled) {
			titleView.setText(DisplayUtils.formatShortName(master.lastName, master.firstName, master.middleName));
		} else {
			titleView.setText(DisplayUtils.formatFullName(master.lastName, master.firstName, master.middleName));
		}

		TextView positionView = (TextView) layoutView.findViewById(R.id.ItemServiceMaster_Position);
		positionView.setText(master.title);

		View ratingView = layoutView.findViewById(R.id.ItemServiceMaster_Rating);
		DisplayUtils.setRatingStars(ratingView, master.rating);
		return layoutView;
	}
}
