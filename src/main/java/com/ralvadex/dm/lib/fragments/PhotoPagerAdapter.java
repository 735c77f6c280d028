/*
 * Shows a list of image URLs as pages of plain ImageViews. The URLs are wrapped into Image
 * objects, and each page's view is built on first request and cached by position. A click on any
 * page opens the full-screen viewer at that page with the whole list.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvadex.dm.lib.PhotoViewerActivity2;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

	protected Context context;
	
	protected List<Image> images = null;
	private List<View> views = null;
	private Point size;

	int imageMode;

	public PhotoPagerAdapter(Context context, List<String> _urls, Point size, int imageMode) {
		this.context = context;
		this.images = toImages(_urls);
		this.size = size;
		this.imageMode = imageMode;

		// Pre-filled with one null per image so instantiateItem can set by position and treat null
		// as not built yet.
		views = new ArrayList<View>();
		for (int i = 0; i < images.size(); ++i) {
			views.add(null);
		}
	}

    protected void openPhotoViewer(List<Image> items, int startIndex) {

        // A single image without a URL is only a placeholder, so there is nothing to open.
        if (items.size() == 1 && items.get(0).url == null) {
            return;
        }

        Intent intent = new Intent(context, PhotoViewerActivity2.class);
        // The list must be Serializable at runtime, as the ArrayList built by toImages is.
        intent.putExtra("photos", (Serializable) items);
        intent.putExtra("start_index", startIndex);
        context.startActivity(intent);
    }
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
	    if (view == null) {
	      view = new ImageView(context);
	      
	      ImageView  iv = (ImageView)view;
	      
	      views.set(position, iv);

			DisplayUtils.loadImageOrPlaceholder(iv, context, images.get(position).url, imageMode, size);
			
		  iv.setOnClickListener(new View.OnClickListener() {
			  	
					@Override
				  	public void onClick(View v) {
				    	openPhotoViewer(images, position);
				  	}
				});

	    }
		container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only detaches the view; the cached copy in views is reused when the page comes back.
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// instantiateItem returns the view itself as the page key, so the key is compared with the
		// view directly.
		return v.equals(obj);
	}

	private static List<Image> toImages(List<String> urls) {
		List<Image> result = new ArrayList<Image>();

		for (String url : urls) {
			Image image = new Image();
			image.url = url;
			result.add(image);
		}

		return result;
	}
}
