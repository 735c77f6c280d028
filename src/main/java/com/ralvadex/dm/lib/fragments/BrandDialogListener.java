/*
 * Takes the result of the brand picker dialog back to the fragment. A pick selects that brand, a
 * cancel selects null, and either way the fragment refreshes afterwards.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.Brand;

class BrandDialogListener implements SelectListener<Brand> {

    final BrandDialogOpener outer;

    BrandDialogListener(BrandDialogOpener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(Brand selectedItem) {
        outer.fragment.selectBrand(selectedItem);
        outer.fragment.refreshValues(3);
    }

    @Override
    public void onCancel() {
        // Cancelling clears the brand instead of keeping the previous one.
        outer.fragment.selectBrand(null);
        outer.fragment.refreshValues(3);
    }
}
