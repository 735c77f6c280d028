package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.City;
import com.ralvadex.dm.lib.stockaccessories.StockAccessoriesManager;

import java.util.List;

class AccessoriesSearchRegionDialogOpener implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchRegionDialogOpener(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public void onClick(View paramView) {
        List<City> regions = StockAccessoriesManager.getInstance().getSearchForm().regions;
        SelectListDialog<City> localSelectListDialog = fragment.createCityDialog(regions);
        localSelectListDialog.setListener(new SelectListener<City>() {
            @Override
            public void onItemSelected(City paramCity) {
                fragment.setRegion(paramCity);
            }

            @Override
            public void onCancel() {
                fragment.setRegion(null);
            }
        });
        localSelectListDialog.show();
    }
}
