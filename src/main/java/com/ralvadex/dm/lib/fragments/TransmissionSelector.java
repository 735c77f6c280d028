/*
 * Adapts the untyped LabelledSelector interface to transmission groups. label yields the group's
 * id rather than its name, and onSelected forwards the group to the fragment's selectTransmission.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.TransmissionGroupInfo;

class TransmissionSelector implements LabelledSelector {

    final AdvancedStockCarsSearchFragment fragment;

    TransmissionSelector(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String label(Object selectedItem) {
        // Anything that is not a TransmissionGroupInfo fails the cast, and a null value fails when
        // transmission.id is read.
        return getTransmissionId((TransmissionGroupInfo) selectedItem);
    }

    @Override
    public void onSelected(Object value) {
        selectTransmission((TransmissionGroupInfo) value);
    }

    public void selectTransmission(TransmissionGroupInfo transmission) {
        fragment.selectTransmission(transmission);
    }

    public String getTransmissionId(TransmissionGroupInfo transmission) {
        return transmission.id;
    }
}
