package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.AccessoryCategory;

class AccessoriesSearchCategoryDialogOpener
        implements View.OnClickListener {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchCategoryDialogOpener(AdvancedStockAccessoriesSearchFragment paramAdvancedStockAccessoriesSearchFragment) {
        fragment = paramAdvancedStockAccessoriesSearchFragment;
    }

    @Override
    public void onClick(View paramView) {
        SelectListDialog<AccessoryCategory> localSelectListDialog = fragment.createAccessoryDialog(fragment.getSearchForm().categories);
        localSelectListDialog.setListener(new SelectListener<AccessoryCategory>() {
            @Override
            public void onItemSelected(AccessoryCategory paramAccessoryCategory) {
                fragment.setCategory(paramAccessoryCategory);
            }

            @Override
            public void onCancel() {
                fragment.setCategory(null);
            }
        });
        localSelectListDialog.show();
    }
}
