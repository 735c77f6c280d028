/*
 * On click, builds a list dialog over the fragment's brands with a placeholder image, attaches a
 * BrandDialogListener to report the outcome, and shows the dialog.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.domain.Brand;

class BrandDialogOpener implements View.OnClickListener {

    final AdvancedStockCarsSearchFragment fragment;

    BrandDialogOpener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectListDialog<Brand> dialog =
                fragment.createBrandDialog(fragment.brands, R.drawable.stock_car_placeholder);
        // The listener keeps this opener, which is how it reaches the fragment that opened the
        // dialog.
        dialog.setListener(new BrandDialogListener(this));
        dialog.show();
    }
}
