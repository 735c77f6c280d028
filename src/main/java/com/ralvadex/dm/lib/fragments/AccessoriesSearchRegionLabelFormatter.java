package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.City;

class AccessoriesSearchRegionLabelFormatter implements LabelFormatter<City> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchRegionLabelFormatter(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(City paramCity) {
        return paramCity.name;
    }
}
