/*
 * On click, opens a list dialog over the fragment's car models, with a CarModelDialogListener
 * attached to carry the outcome back.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.domain.CarModelBase;

class CarModelDialogOpener implements View.OnClickListener {

    final AdvancedStockCarsSearchFragment fragment;

    CarModelDialogOpener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's models list is read at click time, so the dialog offers whatever it holds
        // at that moment.
        SelectListDialog<CarModelBase> dialog = fragment.createModelDialog(fragment.models);
        dialog.setListener(new CarModelDialogListener(this));
        dialog.show();
    }
}
