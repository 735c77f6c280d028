/*
 * Gives a brand's name as its label text in the accessory search.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.Brand;

class AccessoriesSearchBrandLabelFormatter implements LabelFormatter<Brand> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchBrandLabelFormatter(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(Brand brand) {
        // The brand must not be null, because name is read without a check.
        return brand.name;
    }
}
