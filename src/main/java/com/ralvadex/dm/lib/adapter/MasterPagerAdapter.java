package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvadex.dm.lib.MasterInfoActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Master;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.ui.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for fragment with pager.
 * 
 *
 */
public class MasterPagerAdapter extends PagerAdapter {
	
	/** Activity context. */
	protected Context context;
	
	/** Master list. */
	protected List<Master> masters = null;
	
	/** Pages of master items itself. */
	private List<View> pages = null;
	
	/**
	 * Constructor.
	 * 
	 * @param ctx		Activity context.
	 * @param list		List of item to be shown with adapter.
	 */
	public MasterPagerAdapter(Context ctx, List<Master> list) {

		// Starting adapter.
		context = ctx;
		// The list must be non-null. Pages hold three masters each, so 7 masters give pages
		// starting at 0, 3 and 6, the last with one master.
		masters = list;
		// All pages are built once here. Later changes to the masters list do not reach the pages.
		pages = new ArrayList<View>();
		
		// Generating pages.
		for(int i = 0; i < masters.size(); i += 3)
			buildPage(i);
		
	}
	/**
	 * Creates selected page and adds it to the page list.
	 * 
	 * @param start		First master number of page to start.
	 */
	private void buildPage(int start) {

		// Preparing view.
		final LayoutInflater inflater = LayoutInflater.from(context);
		// Each page is a table with one row of up to three master items.
		final TableLayout page = new TableLayout(context);
		page.setLayoutParams(new TableLayout.LayoutParams(
				TableLayout.LayoutParams.FILL_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT));
		// Stretching all columns lets a shorter last row still fill the page width.
		page.setStretchAllColumns(true);
		
		// Creating row of page.
		final TableRow row = new TableRow(context);
		page.addView(row);
		
		// Adding master items to row.
		for(int i = 0; i < 3; i++) {
			
			// Checking master existence.
			if(start + i < masters.size()) {
				
				// Retrieving master.
				final Master master = masters.get(start + i);
				// There is no parent at inflate time, so the item's root layout params from XML
				// are not applied.
				final View item = inflater.inflate(R.layout.item_dealer_master, null);
				row.addView(item);

				// Binding master itself.
				bindMaster(item, master);
				
			}
			
		}
		
		// Adding page to list.
		pages.add(page);
		
	}
	
	/**
	 * Performing item binding on layout.
	 * 
	 * @param view			View of master item.
	 * @param master		Target master.
	 */
	private void bindMaster(View view, final Master master) {

		// Assigning thumbnail.
		RoundedImageView image = (RoundedImageView) view.findViewById(R.id.ItemDealerMaster_Photo);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Every master must have a non-null photo, or this throws NullPointerException.
		ImageLoader.loadImage(
				context, image,
				master.photo.url,
				AppUtils.getSizeForRatio(context, AppConfig.avatarSize));
		
		// Assigning master name.
		final TextView text = (TextView) view.findViewById(R.id.ItemDealerMaster_Name);
		// The full name is used when calendarSyncEnabled is off, the short name when it is on.
		text.setText(!AppConfig.calendarSyncEnabled ? 
				DisplayUtils.formatFullName(master.lastName, master.firstName, master.middleName) :
			DisplayUtils.formatShortName(master.lastName, master.firstName, master.middleName)
		);
		
		// The rating view is filled only when crashReportsEnabled is on.
		if(AppConfig.crashReportsEnabled){

			// Assigning master rating.
			final View rating = view.findViewById(R.id.ItemDealerMaster_Rating);
			DisplayUtils.setRatingStars(rating, master.rating);
			
		}
		// Assigning onclick listener.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Starting master information activity.
				final Intent intent = new Intent(context, MasterInfoActivity.class);
				// Master travels inside the intent, so it must stay Serializable or Parcelable.
				intent.putExtra("master", master);
				// Started from the stored context. A non-Activity context would need
				// FLAG_ACTIVITY_NEW_TASK.
				context.startActivity(intent);
				
			}
		});
		
	}

	/**
	 * The prebuilt page view itself is the key returned to the pager. This is what
	 * isViewFromObject compares against.
	 */
	@Override
	public Object instantiateItem(ViewGroup pager, int position) {
		
		// Preparing view for page.
		View view = pages.get(position);
		((ViewPager) pager).addView(view, 0);
		return view;
		
	}
	
	@Override
	public void destroyItem(ViewGroup pager, int position, Object object) {
		((ViewPager) pager).removeView((View) object);
	}
	
	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Keys are the page views themselves, so identity of the view decides the match.
		return view.equals(object);
	}
	
}
