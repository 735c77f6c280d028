/*
 * Adapts the untyped LabelledSelector interface to brands. The label is the brand's id rather than
 * its name, and a selection is forwarded to the fragment.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.Brand;

class BrandSelector implements LabelledSelector {

    final AdvancedStockCarsSearchFragment fragment;

    BrandSelector(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String label(Object value) {
        // Any value that is not a Brand fails the cast, and a null value fails when brand.id is
        // read.
        return getBrandId((Brand) value);
    }

    @Override
    public void onSelected(Object value) {
        selectBrand((Brand) value);
    }

    public void selectBrand(Brand brand) {
        fragment.selectBrand(brand);
    }

    public String getBrandId(Brand brand) {
        return brand.id;
    }
}
