/*
 * Gives the display text for a Brand, which is just its name. The stored fragment reference is
 * never read.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.Brand;

class BrandLabelFormatter implements LabelFormatter<Brand> {

    final AdvancedStockCarsSearchFragment fragment;

    BrandLabelFormatter(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(Brand obj) {
        return obj.name;
    }
}
