/*
 * Handles a successful network request for the stock search form by passing the resulting
 * StockSearchForm to the fragment's applySearchForm.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.StockSearchForm;
import com.ralvadex.dm.lib.network.DmRequestListener;

class SearchFormListener extends DmRequestListener<StockSearchForm> {

    final AdvancedStockCarsSearchFragment fragment;

    SearchFormListener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(StockSearchForm result) {
        fragment.applySearchForm(result);
    }
}
