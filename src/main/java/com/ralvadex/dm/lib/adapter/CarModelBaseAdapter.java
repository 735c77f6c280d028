package com.ralvadex.dm.lib.adapter;

import android.content.Context;

import com.ralvadex.dm.lib.domain.CarModelBase;
import com.ralvadex.dm.lib.sys.AppConfig;

import java.util.List;

/**
 * Base adapter for car model selection activity.
 * 
 *
 */
public class CarModelBaseAdapter extends ImageTextListAdapter<CarModelBase> {
	
	/**
	 * Constructor.
	 * 
	 * @param ctx			Activity context.
	 * @param list			Data set to show.
	 */
	public CarModelBaseAdapter(Context ctx, List<CarModelBase> list) {
		
		// Starting adapter.
		super(ctx, list, AppConfig.tabletAspectRatio, true);
		
	}

	/* (non-Javadoc)
	 * @see com.ralvadex.dm.lib.adapter.ImageTextListAdapter#getTitle(int)
	 */
	@Override
	public String getTitle(int position) {
		// Position 0 must hold a CarModelBase, since the cast is unchecked here.
		return ((CarModelBase) getItem(position)).name;
	}

	/* (non-Javadoc)
	 * @see com.ralvadex.dm.lib.adapter.ImageTextListAdapter#getThumbnailUrl(int)
	 */
	@Override
	public String getThumbnailUrl(int position) {
		// The image of every model must be non-null, or this throws NullPointerException.
		return ((CarModelBase) getItem(position)).image.url;
	}

}
