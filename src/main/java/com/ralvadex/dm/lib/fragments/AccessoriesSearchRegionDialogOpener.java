/*
 * On a click, opens a city selection dialog over the search form's regions and hands the user's
 * choice back to the fragment.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;

import java.util.List;

class AccessoriesSearchRegionDialogOpener implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchRegionDialogOpener(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The list is read at click time, so each click uses the form's current regions.
        List<City> regions = StockAccessoriesManager.getInstance().getSearchForm().regions;
        SelectListDialog<City> dialog = fragment.createCityDialog(regions);
        // The listener is set before show, so it is in place from the dialog's first display.
        dialog.setListener(new SelectListener<City>() {
            @Override
            public void onItemSelected(City region) {
                fragment.setRegion(region);
            }

            @Override
            public void onCancel() {
                // Cancelling clears the region with null rather than keeping the earlier choice.
                fragment.setRegion(null);
            }
        });
        dialog.show();
    }
}
