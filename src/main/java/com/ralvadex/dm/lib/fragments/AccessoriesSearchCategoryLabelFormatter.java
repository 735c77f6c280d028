/*
 * Gives a category's name as its label text in the accessory search.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.AccessoryCategory;

class AccessoriesSearchCategoryLabelFormatter implements LabelFormatter<AccessoryCategory> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchCategoryLabelFormatter(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(AccessoryCategory category) {
        // The category must not be null, because name is read without a check.
        return category.name;
    }
}
