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

    AccessoriesSearchPriceRangeListener(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> paramRangeSeekBar, Integer paramInteger1, Integer paramInteger2) {
        StockAccessoriesSearchParams localStockAccessoriesSearchParams = fragment.getSearchParams();
        localStockAccessoriesSearchParams.startPrice = AppUtils.roundDownTo(paramInteger1.intValue(), fragment.pricePrecision);
        localStockAccessoriesSearchParams.endPrice = AppUtils.roundUpTo(paramInteger2.intValue(), fragment.pricePrecision);
        fragment.showProgress();
        StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.PRICE);
    }
}
