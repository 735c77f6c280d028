package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.AccessoryCategory;

class AdvancedStockAccessoriesSearchFragment$5 implements LabelFormatter<AccessoryCategory> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AdvancedStockAccessoriesSearchFragment$5(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(AccessoryCategory paramAccessoryCategory) {
        return paramAccessoryCategory.name;
    }
}
