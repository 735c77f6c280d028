/*
 * Adapts the untyped LabelledSelector interface to modifications. The label is the modification's
 * id rather than its name, and a selection is forwarded to the fragment's selectModification.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.ModificationInfoBase;

class ModificationSelector implements LabelledSelector {

    final AdvancedStockCarsSearchFragment fragment;

    ModificationSelector(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String label(Object selectedItem) {
        // A value that is not a ModificationInfoBase fails the cast, and a null value fails when
        // modification.id is read.
        return getModificationId((ModificationInfoBase) selectedItem);
    }

    @Override
    public void onSelected(Object value) {
        selectModification((ModificationInfoBase) value);
    }

    public void selectModification(ModificationInfoBase modification) {
        fragment.selectModification(modification);
    }

    public String getModificationId(ModificationInfoBase modification) {
        return modification.id;
    }
}
