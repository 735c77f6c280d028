/*
 * Adapts LabelledSelector to car models. label yields the model's id, and onSelected passes the
 * model to the fragment's selectCarModel.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.CarModelBase;

class CarModelSelector implements LabelledSelector {

    final AdvancedStockCarsSearchFragment fragment;

    CarModelSelector(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String label(Object selectedItem) {
        // A non-CarModelBase argument fails the cast, and a null one fails on model.id.
        return getCarModelId((CarModelBase) selectedItem);
    }

    @Override
    public void onSelected(Object value) {
        selectCarModel((CarModelBase) value);
    }

    public void selectCarModel(CarModelBase model) {
        fragment.selectCarModel(model);
    }

    public String getCarModelId(CarModelBase model) {
        return model.id;
    }
}
