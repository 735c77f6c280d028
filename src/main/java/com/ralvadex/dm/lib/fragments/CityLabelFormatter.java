/*
 * Gives the display text for a City, which is its name. The fragment field goes unused.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.City;

class CityLabelFormatter implements LabelFormatter<City> {

    final AdvancedStockCarsSearchFragment fragment;

    CityLabelFormatter(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(City obj) {
        return obj.name;
    }
}
