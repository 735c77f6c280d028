package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.SimpleDealer;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;

class AccessoriesSearchDealerDialogOpener
        implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchDealerDialogOpener(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public void onClick(View paramView) {
        SelectListDialog<SimpleDealer> localSelectListDialog = fragment.createDealerDialog(StockAccessoriesManager.getInstance().getSearchForm().dealers);
        localSelectListDialog.setListener(new SelectListener<SimpleDealer>() {
            @Override
            public void onItemSelected(SimpleDealer paramSimpleDealer) {
                fragment.setDealer(paramSimpleDealer);
            }

            @Override
            public void onCancel() {
                fragment.setDealer(null);
            }
        });
        localSelectListDialog.show();
    }
}
