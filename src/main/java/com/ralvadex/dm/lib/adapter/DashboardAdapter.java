package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.DashboardItem;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.List;

/**
 * List adapter for dashboard main view.
 * 
 *
 */
public class DashboardAdapter extends BaseAdapter {

	/** Activity context. */
	private Context context;
	
	/** Dashboard items list. */
	private List<DashboardItem> items;

	/**
	 * Constructor.
	 * 
	 * @param ctx		Activity context.
	 * @param list		Array of dashboard items to show.
	 */
	public DashboardAdapter(Context ctx, List<DashboardItem> list) {
		
		// Preparing class entities.
		context = ctx;
		// The list is kept by reference and must be non-null, since getCount reads its size.
		items = list;

	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getDashboardItem(position);
	}
	
	/**
	 * Retrieving dashboard item for specific position.
	 * 
	 * @param position			Requested position.
	 * @return					Dashboard item at position.
	 */
	public DashboardItem getDashboardItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		DashboardViewHolder holder = null;

		// The child views are looked up once and kept in the tag. A recycled view must come from
		// dashboard_layout and carry a DashboardViewHolder.
		if(convertView == null) {
			
			final LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.dashboard_layout, parent, false);
			
			holder = new DashboardViewHolder();
			holder.iconText = (TextView) convertView.findViewById(R.id.dashboard_icon_text);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.dashboard_icon_img);

			convertView.setTag(holder);
			
		} else
			holder = (DashboardViewHolder) convertView.getTag();

		final DashboardItem item = items.get(position);
		// The icon is set on every bind before any tint, so the tint below works on the drawable
		// just set.
		DisplayUtils.setIconImage(holder.iconImage, context, item.getResourceId(), item.getDrawIndicatorFlag());

		holder.iconText.setText(items.get(position).getText());
		
		// With either flag on, both icon and text take special_text_color.
		if(AppConfig.offlineSearchEnabled || AppConfig.helpCenterEnabled)
		{
			
			holder.iconImage.setImageDrawable( DisplayUtils.tintDrawable(holder.iconImage.getDrawable(),  context.getResources().getColor(R.color.special_text_color)));
			holder.iconText.setTextColor(context.getResources().getColor(R.color.special_text_color));
			
		}
		
		// The header font depends only on feedbackFormEnabled.
		if(AppConfig.feedbackFormEnabled)
			DisplayUtils.setHeaderFont(holder.iconText, context);
		
		return convertView;
		
	}
	
}
