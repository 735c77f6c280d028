/*
 * Copies both bounds of the price range seek bar into the fragment's startPrice and endPrice each
 * time the bar reports a change, then asks the fragment to refresh.
 */
package com.ralvadex.dm.lib.fragments;

import com.yahoo.mobile.client.android.util.RangeSeekBar;
import com.yahoo.mobile.client.android.util.RangeSeekBar.OnRangeSeekBarChangeListener;

class PriceRangeListener implements OnRangeSeekBarChangeListener<Integer> {

    final AdvancedStockCarsSearchFragment fragment;

    PriceRangeListener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // Both bounds are stored before the refresh. SearchButtonListener later sends each one
        // only when it is zero or more.
        fragment.startPrice = minValue;
        fragment.endPrice = maxValue;
        fragment.refreshValues(8);
    }
}
