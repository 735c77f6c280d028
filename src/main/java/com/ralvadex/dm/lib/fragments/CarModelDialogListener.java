/*
 * Takes the result of the car model picker dialog back to the fragment. A pick selects that model,
 * a cancel selects null, and the fragment then refreshes in both cases.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.CarModelBase;

class CarModelDialogListener implements SelectListener<CarModelBase> {

    final CarModelDialogOpener outer;

    CarModelDialogListener(CarModelDialogOpener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(CarModelBase selectedItem) {
        outer.fragment.selectCarModel(selectedItem);
        outer.fragment.refreshValues(4);
    }

    @Override
    public void onCancel() {
        // A cancel clears the model selection rather than leaving it unchanged.
        outer.fragment.selectCarModel(null);
        outer.fragment.refreshValues(4);
    }
}
