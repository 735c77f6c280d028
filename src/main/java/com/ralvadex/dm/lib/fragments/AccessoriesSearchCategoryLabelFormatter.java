package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.AccessoryCategory;

class AccessoriesSearchCategoryLabelFormatter implements LabelFormatter<AccessoryCategory> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchCategoryLabelFormatter(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public String format(AccessoryCategory paramAccessoryCategory) {
        return paramAccessoryCategory.name;
    }
}
