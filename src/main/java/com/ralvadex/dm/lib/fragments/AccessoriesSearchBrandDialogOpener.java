/*
 * Opens the brand picker of the accessory search on click. It logs an analytics event, builds the
 * dialog from the search form's brands with the accessory placeholder image, and passes the picked
 * brand to the fragment.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.Brand;
import com.ralvadex.dm.lib.sys.AnalyticsEvents;

class AccessoriesSearchBrandDialogOpener
        implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchBrandDialogOpener(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        AnalyticsEvents.trackBrandSelectionOpened();
        SelectListDialog<Brand> dialog = fragment.createBrandDialog(fragment.getSearchForm().brands,
                R.drawable.stock_accessory_placeholder);
        dialog.setListener(new SelectListener<Brand>() {
            @Override
            public void onItemSelected(Brand brand) {
                fragment.setBrand(brand);
            }

            @Override
            public void onCancel() {
                // Cancelling clears the brand instead of keeping the one chosen before.
                fragment.setBrand(null);
            }
        });
        dialog.show();
    }
}
