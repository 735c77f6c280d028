/*
 * Gives the label text for a City, which is its name field returned as is.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.City;

class AccessoriesSearchRegionLabelFormatter implements LabelFormatter<City> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchRegionLabelFormatter(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(City region) {
        // A null region throws NullPointerException here.
        return region.name;
    }
}
