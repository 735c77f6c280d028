/*
 * Opens the category picker of the accessory search on click. It lists the search form's
 * categories and hands the picked category to the fragment.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.AccessoryCategory;

class AccessoriesSearchCategoryDialogOpener
        implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchCategoryDialogOpener(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike the brand opener, this logs no analytics event and passes no placeholder image.
        SelectListDialog<AccessoryCategory> dialog = fragment.createAccessoryDialog(fragment.getSearchForm().categories);
        dialog.setListener(new SelectListener<AccessoryCategory>() {
            @Override
            public void onItemSelected(AccessoryCategory category) {
                fragment.setCategory(category);
            }

            @Override
            public void onCancel() {
                // Cancel clears the category rather than keeping the one chosen before.
                fragment.setCategory(null);
            }
        });
        dialog.show();
    }
}
