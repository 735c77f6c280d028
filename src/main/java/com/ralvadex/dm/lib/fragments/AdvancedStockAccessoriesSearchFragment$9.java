package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.SimpleDealer;

class AdvancedStockAccessoriesSearchFragment$9 implements LabelFormatter<SimpleDealer> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AdvancedStockAccessoriesSearchFragment$9(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(SimpleDealer paramSimpleDealer) {
        return paramSimpleDealer.name;
    }
}
