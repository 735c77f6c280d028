/*
 * On click, builds a list dialog over the fragment's modifications, attaches a
 * ModificationDialogListener to report the outcome, and shows it.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.domain.ModificationInfoBase;

class ModificationDialogOpener implements View.OnClickListener {

    final AdvancedStockCarsSearchFragment fragment;

    ModificationDialogOpener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectListDialog<ModificationInfoBase> dialog =
                fragment.createModificationDialog(fragment.modifications);
        // The listener holds this opener so that it can reach the same fragment when the user
        // picks or cancels.
        dialog.setListener(new ModificationDialogListener(this));
        dialog.show();
    }
}
