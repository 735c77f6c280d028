/*
 * Handles selections on the fragment's availability spinner. Unless the spinner carries a skip
 * tag, it turns the chosen position into an Availability, stores it on the fragment and asks the
 * fragment to refresh.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ralvadex.dm.lib.domain.Availability;

class AvailabilitySpinnerListener implements AdapterView.OnItemSelectedListener {

    final AdvancedStockCarsSearchFragment fragment;

    AvailabilitySpinnerListener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // A tag on the spinner marks one selection to be skipped; it is cleared here.
        if (fragment.carAvailabilitySpinner.getTag() != null) {
            fragment.carAvailabilitySpinner.setTag(null);
        } else {
            // The position is converted through Availability.valueOf(int), so the spinner's item
            // order must line up with the indexes that method accepts.
            fragment.carAvailability = Availability.valueOf(pos);
            fragment.refreshValues(9);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }
}
