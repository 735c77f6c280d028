/*
 * Copies both bounds of the year range seek bar into the fragment's startYear and endYear on each
 * change report, then asks the fragment to refresh.
 */
package com.ralvadex.dm.lib.fragments;

import com.yahoo.mobile.client.android.util.RangeSeekBar;
import com.yahoo.mobile.client.android.util.RangeSeekBar.OnRangeSeekBarChangeListener;

class YearRangeListener implements OnRangeSeekBarChangeListener<Integer> {

    final AdvancedStockCarsSearchFragment fragment;

    YearRangeListener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // Both years are stored before the refresh. SearchButtonListener sends each one only if it
        // is zero or more.
        fragment.startYear = minValue;
        fragment.endYear = maxValue;
        fragment.refreshValues(7);
    }
}
