/*
 * Takes the result of the modification picker dialog back to the fragment. A chosen modification
 * is selected, a cancel selects null, and the fragment then refreshes in both cases.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.dialog.SelectListener;
import com.ralvadex.dm.lib.domain.ModificationInfoBase;

class ModificationDialogListener implements SelectListener<ModificationInfoBase> {

    final ModificationDialogOpener outer;

    ModificationDialogListener(ModificationDialogOpener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(ModificationInfoBase selectedItem) {
        outer.fragment.selectModification(selectedItem);
        outer.fragment.refreshValues(5);
    }

    @Override
    public void onCancel() {
        // A cancel clears the modification selection rather than keeping the previous one.
        outer.fragment.selectModification(null);
        outer.fragment.refreshValues(5);
    }
}
