/*
 * On click, opens a list dialog over the fragment's dealers and attaches a DealerDialogListener
 * that writes the choice back.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.domain.SimpleDealer;

class DealerDialogOpener implements View.OnClickListener {

    final AdvancedStockCarsSearchFragment fragment;

    DealerDialogOpener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // fragment.dealers is read at click time, so the dialog shows its contents as they are
        // then.
        SelectListDialog<SimpleDealer> dialog = fragment.createDealerDialog(fragment.dealers);
        dialog.setListener(new DealerDialogListener(this));
        dialog.show();
    }
}
