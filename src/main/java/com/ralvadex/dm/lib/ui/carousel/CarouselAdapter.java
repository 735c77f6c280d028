package com.ralvadex.dm.lib.ui.carousel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.network.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a carousel pager: each item shows as its picture over its title. The adapter is also
 * the pager's page listener (see CarsFragmentBase.setupPager) and hands the page events on to the
 * listener set with setOnPageChangeListener.
 */
public abstract class CarouselAdapter<T> extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Side padding of a page. The pager pulls neighbouring pages 200dp under the current one, so
     * 100dp on each side keeps the pictures from covering each other.
     */
    private static final int PAGE_SIDE_PADDING_DP = 100;

    protected final Context context;
    protected final List<T> items;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public CarouselAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<T>();
    }

    protected abstract String getTitle(T item);

    /**
     * @return the picture address, or null for an item without a picture.
     */
    protected abstract String getImageUrl(T item);

    public T getItem(int position) {
        return items.get(position);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        T item = items.get(position);
        int sidePadding = (int) (PAGE_SIDE_PADDING_DP * context.getResources().getDisplayMetrics().density);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(sidePadding, 0, sidePadding, 0);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(getTitle(item));
        page.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String url = getImageUrl(item);
        if (url != null) {
            ImageLoader.loadImage(context, image, url, null);
        }

        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
