package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.Brand;

class AccessoriesSearchBrandLabelFormatter implements LabelFormatter<Brand> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchBrandLabelFormatter(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(Brand paramBrand) {
        return paramBrand.name;
    }
}
