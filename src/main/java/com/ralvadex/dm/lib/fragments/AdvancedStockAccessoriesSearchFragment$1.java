package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.Brand;

class AdvancedStockAccessoriesSearchFragment$1 implements LabelFormatter<Brand> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AdvancedStockAccessoriesSearchFragment$1(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(Brand paramBrand) {
        return paramBrand.name;
    }
}
