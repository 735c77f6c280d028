/*
 * Gives the display text for a ModificationInfoBase, which is simply its name. The fragment
 * reference is never read.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.ModificationInfoBase;

class ModificationLabelFormatter implements LabelFormatter<ModificationInfoBase> {

    final AdvancedStockCarsSearchFragment fragment;

    ModificationLabelFormatter(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(ModificationInfoBase obj) {
        return obj.name;
    }
}
