/*
 * Takes the outcome of the city picker dialog back to the fragment. A chosen city is selected, a
 * cancel selects null, and a refresh follows either way.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.City;

class CityDialogListener implements SelectListener<City> {

    final CityDialogOpener outer;

    CityDialogListener(CityDialogOpener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(City selectedItem) {
        outer.fragment.selectCity(selectedItem);
        outer.fragment.refreshValues(1);
    }

    @Override
    public void onCancel() {
        // A cancel clears the city selection.
        outer.fragment.selectCity(null);
        outer.fragment.refreshValues(1);
    }
}
