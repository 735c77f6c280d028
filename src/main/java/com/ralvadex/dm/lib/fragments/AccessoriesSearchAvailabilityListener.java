/*
 * Handles the availability spinner of the accessory search fragment. It stores the chosen value in
 * the search params, shows progress and asks the shared StockAccessoriesManager to update the form
 * for the availability field.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.dm.lib.domain.Availability;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchForm;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;

class AccessoriesSearchAvailabilityListener implements AdapterView.OnItemSelectedListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchAvailabilityListener(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // A non-null tag makes this call skip the update and clear the tag, so only the following
        // selection is acted on.
        if (fragment.availabilitySpinner.getTag() != null) {
            fragment.availabilitySpinner.setTag(null);
        } else {
            // The spinner position maps straight to Availability: 0 is ALL, 1 is AVAILABLE, 2 is
            // NOT_AVAILABLE. Any other position stores null.
            fragment.getSearchParams().availability = Availability.valueOf(position);
            fragment.showProgress();
            StockAccessoriesManager.getInstance().updateSearchField(StockAccessoriesSearchForm.UpdatedField.AVAILABILITY);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
