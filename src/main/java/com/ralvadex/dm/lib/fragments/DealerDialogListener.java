/*
 * Takes the outcome of the dealer picker dialog back to the fragment. A pick selects that dealer,
 * a cancel selects null, and the fragment refreshes after either one.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.SimpleDealer;

class DealerDialogListener implements SelectListener<SimpleDealer> {

    final DealerDialogOpener outer;

    DealerDialogListener(DealerDialogOpener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(SimpleDealer selectedItem) {
        outer.fragment.selectDealer(selectedItem);
        outer.fragment.refreshValues(2);
    }

    @Override
    public void onCancel() {
        // Cancelling clears the dealer instead of keeping the last choice.
        outer.fragment.selectDealer(null);
        outer.fragment.refreshValues(2);
    }
}
