/*
 * Opens the accessory results screen when the search button is clicked, after logging the push to
 * analytics.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Intent;
import android.view.View;

import com.ralvadex.dm.lib.StockAccessoriesResultActivity;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;

class AccessoriesSearchButtonListener
        implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchButtonListener(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsEvents.trackSearchButtonPushed();
        // No screen opens while the fragment has no search params. The intent carries no extras,
        // so the params are not passed along with it.
        if (fragment.getSearchParams() != null) {
            Intent intent = new Intent(fragment.getActivity(), StockAccessoriesResultActivity.class);
            fragment.startActivity(intent);
        }
    }
}
