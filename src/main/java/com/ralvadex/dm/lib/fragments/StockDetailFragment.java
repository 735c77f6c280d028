/*
 * Template for a stock item detail screen: subclasses supply how arguments are read, how the item
 * is loaded, how views are filled and what state is saved. This class inflates and binds the
 * shared layout, starts loading once the activity is created, and offers showContent to swap the
 * progress layout for the content. setupPhotoPager sizes a photo pager and fills it from a URL
 * list.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.ui.PagerContainer;
import com.ralvadex.dm.lib.ui.SlidingTabLayout;

import java.util.List;

public abstract class StockDetailFragment extends BaseFragment
{
    protected LinearLayout progressLayout;
    protected LinearLayout contentLayout;
    protected TextView priceText;
    protected ViewPager photosPager;
    protected ViewPager detailsPager;
    protected SlidingTabLayout tabLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved bundle replaces the arguments entirely, so keys absent from
        // it are not taken from the original arguments.
        initArguments(savedInstanceState == null ? getArguments() : savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_item_detail, group, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = (LinearLayout)view.findViewById(R.id.progress_layout);
        contentLayout = (LinearLayout)view.findViewById(R.id.content_layout);
        priceText = (TextView)view.findViewById(R.id.price_text_view);
        photosPager = ((PagerContainer) view.findViewById(R.id.photos_pager_container)).getViewPager();
        // Задаем разрывы между элементами пэйджера
        photosPager.setPageMargin(AppUtils.dpToPixels(getContext(), 15));
        // Lets the pager's pages draw outside its own bounds, so the neighbours show beside the
        // current photo.
        photosPager.setClipChildren(false);

        detailsPager = (ViewPager)view.findViewById(R.id.details_view_pager);
        tabLayout = (SlidingTabLayout)view.findViewById(R.id.sliding_tab_layout);

        tabLayout.setDistributeEvenly(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadItem();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Writes the keys that onCreate reads back through initArguments after recreation.
        restoreState(savedInstanceState);
    }

    protected void showContent() {
        progressLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    protected abstract void initArguments(Bundle arguments);
    protected abstract void populateViews();
    protected abstract void restoreState(Bundle savedInstanceState);
    protected abstract void loadItem();
    /**
     * Sizes the pager from its current height, so it must already be laid out. Width is height
     * times AppConfig.phoneAspectRatio, truncated, and height is 10 px less, so a 500 px pager
     * becomes 490 px high.
     */
    protected static void setupPhotoPager(ViewPager pager, Context context, List<String> photos, int imageMode) {
        Point size = new Point((int)(pager.getHeight() * AppConfig.phoneAspectRatio), pager.getHeight() - 10);

        pager.getLayoutParams().width = size.x;
        pager.getLayoutParams().height = size.y;

        pager.setAdapter(new PhotoPagerAdapter(context, photos, size, imageMode));
        pager.setOffscreenPageLimit(1);
        // Three or more photos start on the second, so there is one on each side; one or two
        // photos start on the first.
        pager.setCurrentItem(photos.size() <= 2 ? 0 : 1);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops any parent, such as a scrolling container, from taking over the gesture,
                // while returning false lets the pager handle it.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

}
