/*
 * Adapts LabelledSelector to cities. The label is the city's id, and a selection is forwarded to
 * the fragment's selectCity.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.City;

class CitySelector implements LabelledSelector {

    final AdvancedStockCarsSearchFragment fragment;

    CitySelector(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String label(Object selectedItem) {
        // A value that is not a City fails the cast, and null fails on city.id.
        return getCityId((City) selectedItem);
    }

    @Override
    public void onSelected(Object value) {
        selectCity((City) value);
    }

    public void selectCity(City city) {
        fragment.selectCity(city);
    }

    public String getCityId(City city) {
        return city.id;
    }
}
