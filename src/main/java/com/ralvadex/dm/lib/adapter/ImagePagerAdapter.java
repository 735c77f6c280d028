/*
 * Pager adapter showing one cropped image per page with a gallery icon. The constructor builds
 * every page view up front and starts loading each image, and the pager only attaches and detaches
 * those same views. Tapping a page opens PhotoViewerActivity2 with the full image list and the
 * tapped index.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvadex.dm.lib.PhotoViewerActivity2;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.network.ImageLoader;
import com.ralvadex.dm.lib.ui.ImageViewWithOverlay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    protected Context context;
    protected List<Image> images = null;
    private List<View> pageViews = null;

    public ImagePagerAdapter(Context context, List<Image> images, double imageRatio) {
        this.context = context;
        this.images = images;
        pageViews = new ArrayList<>();
        // Set before the loop because addPage reads imageSideRatio when it starts each image load.
        imageSideRatio = imageRatio;
        // The page count is fixed here; later changes to images do not add or remove pages.
        for (int i = 0; i < this.images.size(); i++)
            addPage(i);
    }

    private void addPage(int i) {
        ImageViewWithOverlay pageView = new ImageViewWithOverlay(context);
        pageView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP);
        pageView.setIconImage(R.drawable.icon_photo_gallery);
        pageView.setIconImageGravity(Gravity.BOTTOM | Gravity.LEFT);
        pageView.setShowIcon(true);
        pageView.setOnClickListener(new ImageClickListener(this, i));
        pageViews.add(pageView);
        ImageLoader.loadImageDensity(context, pageView.getMainImageView(), images.get(i).url, imageSideRatio);
    }

    private double imageSideRatio;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        ViewPager pager = (ViewPager) container;
        // The view itself is returned as the page key, and isViewFromObject matches it by
        // equality.
        pager.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        pager.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    protected void openPhotoViewer(List<Image> images, int position) {
        Intent intent = new Intent(context, PhotoViewerActivity2.class);
        // The list is cast to Serializable, so callers must pass a serializable List
        // implementation such as ArrayList, or the cast fails.
        intent.putExtra("photos", (Serializable) images);
        intent.putExtra("start_index", position);
        context.startActivity(intent);
    }
}
