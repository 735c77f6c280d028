/*
 * Gives the display text for a car model, which is its name field. The fragment reference is never
 * used.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.CarModelBase;

class CarModelLabelFormatter implements LabelFormatter<CarModelBase> {

    final AdvancedStockCarsSearchFragment fragment;

    CarModelLabelFormatter(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(CarModelBase obj) {
        return obj.name;
    }
}
