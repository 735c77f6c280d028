/*
 * Shows stock categories as tabbed fragment pages. The category list arrives as a serializable
 * intent extra and feeds a ServicePagerAdapter, and the pager is then bound to the sliding tabs.
 * Selecting a page whose fragment is a StockAccessoriesFragment sends an analytics event.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.ralvadex.dm.lib.adapter.ServicePagerAdapter;
import com.ralvadex.dm.lib.fragments.StockAccessoriesFragment;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.ui.SlidingTabLayout;

import java.util.List;

public class StockActivity extends BaseActivity {

    /**
     * Callers must put a serializable List of VehicleCategory under this key, because
     * getCategoriesExtra reads it back with an unchecked cast.
     */
    public static String STOCK_TYPES_EXTRA = "stock_types";

    private ViewPager pager = null;
    private SlidingTabLayout tabs = null;
    android.support.v4.app.FragmentPagerAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = (ViewPager) findViewById(R.id.main_stock_pager);
        tabs = (SlidingTabLayout)findViewById(R.id.main_tabs);

        tabs.setDistributeEvenly(true);

        List<VehicleCategory> categories = getCategoriesExtra();
        // If the extra is absent, getSerializableExtra yields null and that null is handed to the
        // adapter as it is.
        adapter = new ServicePagerAdapter(getSupportFragmentManager(), this, categories);
        pager.setAdapter(adapter);

        // page change listener: scrolled, selected, scroll state changed
        pager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int page) {
                // Only the fragment's type is tested, so selecting a page of any other type sends
                // nothing.
                if (adapter.getItem(page) instanceof StockAccessoriesFragment)
                    AnalyticsEvents.trackAccessoriesScreenOpened();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // The tabs are bound only after setAdapter, so the pager already has its adapter when they
        // attach.
        tabs.setViewPager(pager);
        showContent();
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_stock;
    }

    private List<VehicleCategory> getCategoriesExtra() {
        Intent intent = getIntent();
        List<VehicleCategory> categories = (List<VehicleCategory>) intent.getSerializableExtra(STOCK_TYPES_EXTRA);
        return categories;
    }

}
