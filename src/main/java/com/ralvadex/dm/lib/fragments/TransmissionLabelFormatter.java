/*
 * Gives the display text for a TransmissionGroupInfo, which is just its name. The stored fragment
 * reference is not used.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.TransmissionGroupInfo;

class TransmissionLabelFormatter implements LabelFormatter<TransmissionGroupInfo> {

    final AdvancedStockCarsSearchFragment fragment;

    TransmissionLabelFormatter(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(TransmissionGroupInfo obj) {
        return obj.name;
    }
}
