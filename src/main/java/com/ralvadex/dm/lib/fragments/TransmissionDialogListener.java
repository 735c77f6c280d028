/*
 * Takes the outcome of the transmission picker dialog back to the fragment. A picked transmission
 * group is selected, a cancel selects null, and the fragment refreshes after either one.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.TransmissionGroupInfo;

class TransmissionDialogListener implements SelectListener<TransmissionGroupInfo> {

    final TransmissionDialogOpener outer;

    TransmissionDialogListener(TransmissionDialogOpener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(TransmissionGroupInfo selectedItem) {
        outer.fragment.selectTransmission(selectedItem);
        outer.fragment.refreshValues(6);
    }

    @Override
    public void onCancel() {
        // Cancelling clears the transmission selection instead of leaving it as it was.
        outer.fragment.selectTransmission(null);
        outer.fragment.refreshValues(6);
    }
}
