/*
 * Collects the fragment's current search criteria into an Intent for StockResultActivity. It then
 * starts that activity, or, when the fragment was opened as a filter, returns the Intent as the
 * host activity's result and finishes the host. The six selections are added unconditionally, even
 * when null, along with the block flag, the availability and the new-cars flag. Year and price
 * bounds are added only when non-negative. The built search form goes under "form".
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralvadex.dm.lib.StockResultActivity;

class SearchButtonListener implements View.OnClickListener {

    final AdvancedStockCarsSearchFragment fragment;

    SearchButtonListener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent stockResultsIntent = new Intent(fragment.getActivity(), StockResultActivity.class);
        stockResultsIntent.putExtra("model",  fragment.selectedModel);
        stockResultsIntent.putExtra("brand",  fragment.selectedBrand);
        stockResultsIntent.putExtra("dealer", fragment.selectedDealer);
        stockResultsIntent.putExtra("city",   fragment.selectedCity);
        stockResultsIntent.putExtra("modification", fragment.selectedModification);
        stockResultsIntent.putExtra("transmission", fragment.selectedTransmission);
        // A negative bound leaves its key out entirely. For example, startYear -1 adds no
        // "startyear" extra, while 0 is still sent. The year and price checks below follow the
        // same rule.
        if (fragment.startYear >= 0) {
            stockResultsIntent.putExtra("startyear", fragment.startYear);
        }
        if (fragment.endYear >= 0) {
            stockResultsIntent.putExtra("endyear",   fragment.endYear);
        }
        if (fragment.startPrice >= 0) {
            stockResultsIntent.putExtra("startprice", fragment.startPrice);
        }
        if (fragment.endPrice >= 0) {
            stockResultsIntent.putExtra("endprice",   fragment.endPrice);
        }
        stockResultsIntent.putExtra("is_need_block_brand_and_model", fragment.needBlockBrandAndModel);
        stockResultsIntent.putExtra("car_availability", fragment.carAvailability);
        stockResultsIntent.putExtra("new_cars_flag", fragment.isNewCarsOnly);
        // buildSearchForm runs at click time, so the form matches the fragment's state at that
        // moment.
        stockResultsIntent.putExtra("form", fragment.buildSearchForm());
        
        // When opened as a filter, the search is handed back to the caller instead of opening results.
        if (!fragment.isFromFilter) {
            fragment.startActivity(stockResultsIntent);
        } else {
            // RESULT_OK together with this Intent gives the calling activity the same extras that
            // StockResultActivity would otherwise have received.
            fragment.getActivity().setResult(Activity.RESULT_OK, stockResultsIntent);
            fragment.getActivity().finish();
        }
    }
}
