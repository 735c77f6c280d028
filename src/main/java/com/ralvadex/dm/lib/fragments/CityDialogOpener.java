/*
 * On click, builds a city list dialog from the fragment's regions collection, attaches a
 * CityDialogListener and shows it.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.domain.City;

class CityDialogOpener implements View.OnClickListener {

    final AdvancedStockCarsSearchFragment fragment;

    CityDialogOpener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The items come from fragment.regions, read when the click happens.
        SelectListDialog<City> dialog = fragment.createCityDialog(fragment.regions);
        dialog.setListener(new CityDialogListener(this));
        dialog.show();
    }
}
