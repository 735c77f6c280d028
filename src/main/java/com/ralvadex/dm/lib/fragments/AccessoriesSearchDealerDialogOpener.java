/*
 * Opens the dealer picker of the accessory search on click. The picked dealer is handed to the
 * fragment, and Cancel sets the dealer to null.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.SimpleDealer;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;

class AccessoriesSearchDealerDialogOpener
        implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchDealerDialogOpener(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike the brand and category openers, the dealers come from the search form of the
        // StockAccessoriesManager singleton, not from the fragment's getSearchForm.
        SelectListDialog<SimpleDealer> dialog = fragment.createDealerDialog(StockAccessoriesManager.getInstance().getSearchForm().dealers);
        dialog.setListener(new SelectListener<SimpleDealer>() {
            @Override
            public void onItemSelected(SimpleDealer dealer) {
                fragment.setDealer(dealer);
            }

            @Override
            public void onCancel() {
                fragment.setDealer(null);
            }
        });
        dialog.show();
    }
}
