/*
 * Builds one zoomable image page per item for a ViewPager, from the first non-null of three
 * sources, checked in the order images by URL, bitmaps, then files. All page views are created up
 * front in the constructor and kept in a list, so instantiateItem only attaches an existing view
 * and destroyItem only detaches it. URL and file images load through ImageLoader with a Picasso
 * callback, while bitmaps are set directly and get zoom at once.
 */
package com.ralvadex.dm.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter {

    final PhotoViewerActivity2 activity;
	protected Context context = null;
    
    protected List<Image> images = null;
    protected List<Bitmap> bitmaps = null;
    protected List<File> files = null;
    
    /**
     * Holds one view per item, with the index matching the source list; getCount and
     * instantiateItem read only from this list.
     */
    private List<View> views = null;

	public PhotoPagerAdapter(PhotoViewerActivity2 activity, Context context, List images, List bitmaps, List files) {
	    this.activity = activity;
		this.context = context;
		
		this.images = images;
		this.bitmaps = bitmaps;
		this.files = files;
		
		views = new ArrayList<View>();
		
		// The count follows the same order of checks as loadImage, so a non-null images list wins
		// even when bitmaps or files are also given; with all three null the pager has zero pages.
		int itemsCount = 0;
		if (this.images != null)
			itemsCount = this.images.size();
		else if (bitmaps != null)
			itemsCount = bitmaps.size();
		else if (files != null)
			itemsCount = files.size();
		
		for (int z = 0; z < itemsCount; z++)
		{
			loadImage(z);
		}
	}
	
	/**
	 * The view is added before loading starts, so its index equals position as long as positions
	 * are loaded in ascending order, as the constructor does.
	 */
	private void loadImage(final int position) {
		final ImageViewWithOverlay overlay = new ImageViewWithOverlay(context);
		views.add(overlay);
		overlay.setIconImageGravity(Gravity.CENTER);
		if (images != null)
		{
			ImageLoader.loadImageWithTransform(context, overlay.getMainImageView(), images.get(position).url, null, new com.squareup.picasso.Callback() {
				
				@Override
				public void onError() 
				{
				}
	    		
				@Override
				public void onSuccess() 
				{
					// PhotoView zoom is attached only in callback onSuccess(). The empty onError() leaves the
					// view without it.
					new PhotoViewAttacher(overlay.getMainImageView());
                }
	    	});
		}
		else if (bitmaps != null)
		{
			overlay.getMainImageView().setImageBitmap(bitmaps.get(position));
			new PhotoViewAttacher(overlay.getMainImageView());
		}
		else if (files != null)
		{
			ImageLoader.loadImageFileWithTransform(context, overlay.getMainImageView(), files.get(position), new com.squareup.picasso.Callback() {
				
				@Override
				public void onError() 
				{
				}
	    		
				@Override
				public void onSuccess() 
				{
					new PhotoViewAttacher(overlay.getMainImageView());
                }
	    	});
		}
	}

	
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	View view = views.get(position);
    	((ViewPager) container).addView(view, 0);
    	// The view itself serves as the page key object, which isViewFromObject then matches by
    	// equals.
    	return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }
    
    public View getView(int position)
    {
    	return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
