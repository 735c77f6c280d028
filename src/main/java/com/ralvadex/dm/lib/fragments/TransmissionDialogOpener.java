/*
 * On click, builds a list dialog over the fragment's transmissions, attaches a
 * TransmissionDialogListener to write the choice back, and shows it.
 */
package com.ralvadex.dm.lib.fragments;

import android.view.View;

import com.ralvadex.dm.lib.dialog.SelectListDialog;
import com.ralvadex.dm.lib.domain.TransmissionGroupInfo;

class TransmissionDialogOpener implements View.OnClickListener {

    final AdvancedStockCarsSearchFragment fragment;

    TransmissionDialogOpener(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectListDialog<TransmissionGroupInfo> dialog =
                fragment.createTransmissionDialog(fragment.transmissions);
        // The listener keeps this opener as its route to the fragment that opened the dialog.
        dialog.setListener(new TransmissionDialogListener(this));
        dialog.show();
    }
}
