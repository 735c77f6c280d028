/*
 * Builds the rows of an order list, each with a vehicle image, a name, a status and the last
 * change date. The constructor maps each user vehicle's id to its model image, and getView looks
 * up every order's VehicleId in that map. When no vehicle matches, or the image or its url is null
 * or empty, a gray-tinted placeholder is shown instead. Rows are inflated anew on every getView
 * call.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.domain.Order;
import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	protected Context context;
	protected List<Order> orders = null;
	protected HashMap<String, Image> imagesByVehicleId = null;
	private Drawable placeholderDrawable;
	
	public OrderListAdapter(Context context, List<Order> orders, List<UserVehicle> vehicles) {
		this.context = context;
		this.orders = orders;
		
		this.imagesByVehicleId = new HashMap<String, Image>();
		
		for (UserVehicle v : vehicles) {
			// When two vehicles share an id, the later one replaces the earlier. Each vehicle's
			// model must be non-null for this line to run.
			imagesByVehicleId.put(v.vehicleId, v.model.image);
		}
		
		// mutate() keeps the gray tint from reaching other uses of the same order drawable.
		this.placeholderDrawable = context.getResources().getDrawable(R.drawable.order).mutate();
		this.placeholderDrawable.setColorFilter(0xffA9A9A9, PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	public Order getOrder(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Order order = getOrder(position);
		View layoutView = LayoutInflater.from(context).inflate(R.layout.item_service_order_item, parent, false);

		ImageView iv = (ImageView) layoutView.findViewById(R.id.ItemServiceOrder_Image);
		
		// A missing vehicle and a vehicle with no usable image both end in the placeholder. The
		// containsKey check only separates the two lookups.
		if (imagesByVehicleId.containsKey(order.VehicleId)) {
			Image image = imagesByVehicleId.get(order.VehicleId);
			
			if (image == null || image.url == null || image.url.isEmpty()) {
				iv.setImageDrawable(placeholderDrawable);
			} else {
				// The row was inflated in this call and has not been laid out yet, so the width
				// and height read here are 0.
				ImageLoader.loadImage(context, iv, image.url, new Point(iv.getWidth(), iv.getHeight()));
			}
		} else {
			iv.setImageDrawable(placeholderDrawable);
		}
		
        ((TextView)layoutView.findViewById(R.id.ItemServiceOrder_Title)).setText(order.name);
        ((TextView)layoutView.findViewById(R.id.ItemServiceOrder_Details)).setText(order.status);
        ((TextView)layoutView.findViewById(R.id.ItemServiceOrder_Date)).setText(DisplayUtils.formatDateTimeLocal(order.lastChangeDateTime));
        
		return layoutView;
	}
}
