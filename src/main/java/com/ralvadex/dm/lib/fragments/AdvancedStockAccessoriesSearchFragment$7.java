package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.City;

class AdvancedStockAccessoriesSearchFragment$7 implements LabelFormatter<City> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AdvancedStockAccessoriesSearchFragment$7(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(City paramCity) {
        return paramCity.name;
    }
}
