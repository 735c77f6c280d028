/*
 * Handles a move of the price range seek bar. It writes the new bounds into the fragment's search
 * params, shows progress, and tells the accessories manager that the price field changed.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.StockAccessoriesSearchForm;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchParams;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.yahoo.mobile.client.android.util.RangeSeekBar;
import com.yahoo.mobile.client.android.util.RangeSeekBar.OnRangeSeekBarChangeListener;

class AccessoriesSearchPriceRangeListener
        implements OnRangeSeekBarChangeListener<Integer> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchPriceRangeListener(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // The params object is changed in place, and both bounds are set before the PRICE update
        // is sent.
        StockAccessoriesSearchParams searchParams = fragment.getSearchParams();
        // Both values are unboxed here, so a null bound throws NullPointerException. The
        // fragment's pricePrecision is applied to each bound.
        searchParams.startPrice = AppUtils.roundDownTo(minValue.intValue(), fragment.pricePrecision);
        searchParams.endPrice = AppUtils.roundUpTo(maxValue.intValue(), fragment.pricePrecision);
        fragment.showProgress();
        StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.PRICE);
    }
}
