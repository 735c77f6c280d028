package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.SimpleDealer;

class AccessoriesSearchDealerLabelFormatter implements LabelFormatter<SimpleDealer> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchDealerLabelFormatter(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(SimpleDealer paramSimpleDealer) {
        return paramSimpleDealer.name;
    }
}
