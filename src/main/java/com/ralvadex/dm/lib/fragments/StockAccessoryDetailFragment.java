/*
 * Fills in StockDetailFragment's hooks for an accessory. initArguments takes the id, loadItem asks
 * StockAccessoriesManager to load it, and the AccessorySelectedEvent handler stores the accessory
 * and calls populateViews. populateViews fills the base class's pager, tab strip, price text and
 * photo pager. The tab listener reports analytics when the specs tab is selected.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.stockaccessories.AccessorySelectedEvent;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public final class StockAccessoryDetailFragment extends StockDetailFragment {
    private StockAccessory accessory;
    private String accessoryId;

    public static StockAccessoryDetailFragment newInstance(Bundle bundle) {
        StockAccessoryDetailFragment f = new StockAccessoryDetailFragment();
        f.setArguments(bundle);
        return f;
    }

    @Subscribe
    public void handleAccessoryLoadedEvent(AccessorySelectedEvent event) {
        // The accessory comes only from this event; populateViews reads it, so it must not run
        // before the event arrives.
        this.accessory = event.getAccessory();
        populateViews();
    }

    @Override
    protected void initArguments(Bundle args) {
        // The key matches the extra that StockAccessoriesResultFragment puts on the detail intent.
        accessoryId = args.getString("accessory_ID_param_key");
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // Writes the id only once an accessory has loaded; before that the bundle is left
        // untouched.
        if (accessory != null) {
            bundle.putString("accessory_ID_param_key", accessory.id);
        }
    }

    @Override
    protected void loadItem() {
        StockAccessoriesManager.getInstance().loadAccessory(accessoryId);
    }

    @Override
    protected void populateViews() {
        showContent();
        StockAccessoryPagerAdapter adapter = new StockAccessoryPagerAdapter(getChildFragmentManager(),
                getActivity(), accessory);
        detailsPager.setAdapter(adapter);
        detailsPager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                           int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                StockAccessoryPagerAdapter adapter = (StockAccessoryPagerAdapter) detailsPager.getAdapter();
                // getItem returns the instance kept in the adapter's list, so the type check picks
                // out the specs tab by position. With the order dealer then specs, position 1
                // triggers the event.
                Fragment fragment = adapter.getItem(position);
                if (fragment instanceof SpecsTabFragment) {
                    AnalyticsEvents.trackAccessoryFeaturesOpened();
                }
            }
        });
        tabLayout.setViewPager(detailsPager);

        String priceString = DisplayUtils.formatAccessoryPrice(accessory);
        priceText.setText(priceString);

        // Ensures at least one entry, so an accessory with no images still gets one photo page,
        // passed null, along with the placeholder drawable. This changes the accessory object
        // itself.
        if (accessory.imageUrls == null) {
            accessory.imageUrls = new ArrayList<String>();
        }
        if (accessory.imageUrls.isEmpty()) {
            accessory.imageUrls.add(null);
        }
        setupPhotoPager(photosPager, getContext(), accessory.imageUrls,
                R.drawable.stock_accessory_placeholder);
    }

}
