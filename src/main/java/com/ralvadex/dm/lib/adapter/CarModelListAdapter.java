package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for listing model item of car.
 * 
 *
 */
public class CarModelListAdapter extends BaseAdapter {
	
	/** Activity context. */
	protected Context context;

	/** List of car models. */
	protected List<CarModel> items;
	
	/** Exact size for images for specific dpi. */
	private Point imageSize;
	
	/**
	 * Constructor.
	 * 
	 * @param ctx					Activity context.
	 * @param models				List of car models.
	 */
	public CarModelListAdapter(Context ctx, List<CarModel> models) {
		
		// Starting adapter class.
		super();

		// Setting context.
		context = ctx;

		// adding first fake element
		CarModel carModelFake = new CarModel();
		// Position 0 is always this "not set" model with a null id. Real models start at position
		// 1.
		carModelFake.name = ctx.getResources().getString(R.string.ActivityProfileCar_TextModelNotSet);
		carModelFake.id = null;
		
		// The caller's list is copied into a new list and is not changed, so the count is at least
		// 1.
		items = new ArrayList<CarModel>();
		items.add(carModelFake);
		
		// Checking models vector list.
		if(models != null && !models.isEmpty())
			items.addAll(models);
		
		// Calculating image size to use in model item image print.
		imageSize = AppUtils.getSizeForRatioAndDensity(
				ctx, AppConfig.tabletAspectRatio, 80);
		
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		
		return items == null ? 0 : items.size();
		
	}

	/**
	 * Giving index of specific model.
	 * 
	 * @param model		Car model identifier.
	 * @return			Index of model identifier.
	 */
	public int indexOfModel(String model) {
		
		// Checking models list.
		if(items == null || items.isEmpty())
			return -1;
		
		// Preparing target model.
		final String fmodel = model;

		// Searching for this model id.
		int index = 0;
		while(index < items.size()) {
			
			final CarModel fcarModel = items.get(index);
			// This adapter matches on id, not name, ignoring case. The placeholder's null id is
			// skipped, so index 0 comes only from the fallback.
			if(fcarModel.id != null && fcarModel.id.equalsIgnoreCase(fmodel))
				return index;
			index++;
			
		}
		
		// Not found: falling back to the "not set" item at first place.
		return 0;
		
	}
	
	/**
	 * Retrieving specific car model.
	 * 
	 * @param position
	 * @return
	 */
	public CarModel getCarModel(int position) {
		// There is no bounds check. A position outside 0..getCount()-1 throws
		// IndexOutOfBoundsException.
		return items == null ? null : items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getCarModel(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The id is the position, so it only means something within the current list.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The closed spinner shows text only.
		return getItemView(
				position, convertView, parent,
				R.layout.item_car_attrs_list_without_padding);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Only the drop-down list uses the image layout, which turns on the image branch in
		// getItemView.
		return getItemView(
				position, convertView, parent,
				R.layout.item_car_attrs_image_list);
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
		
		// Retrieving car model object.
		final CarModel carModel = getCarModel(position);
		
		// Creating inflater to load view from layout.
		// Creating view itself.
		final View view = LayoutInflater.from(context).inflate(resLayout, parent, false);
		
		// Checking layout id to be proper.
		if(resLayout == R.layout.item_car_attrs_image_list) {

			// Retrieving image view from layout.
			final ImageView imageView = (ImageView) view.findViewById(R.id.CarAttr_Photo);
			
			// Explicitly declaring avatar size.
			imageView.getLayoutParams().height = imageSize.y;
			// The size is set before any loading, so rows keep equal dimensions even when a model
			// has no image.
			imageView.getLayoutParams().width = imageSize.x;
			
			// Checking model's image to be not null.
			if(carModel.image != null) {

				// Preparign image size.
				Point scaledSize = AppUtils.scalePoint(context, imageSize);
				// The load is asked for at imageSize passed through AppUtils.scalePoint, not at
				// the raw layout size. A model with a null image skips loading.
				ImageLoader.loadImage(context, imageView, carModel.image.url, scaledSize);
	
			}
			
		}
		
		// Returning model item view.
		final TextView textView = (TextView) view.findViewById(R.id.CarAttr_Name);
		// For position 0 this shows the "not set" text.
		textView.setText(carModel.name);
		// The view is always newly inflated and convertView is never reused, so no picture from an
		// earlier row can remain.
		return view;
		
	}
	
}
