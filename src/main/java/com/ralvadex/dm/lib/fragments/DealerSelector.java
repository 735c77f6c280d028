/*
 * Adapts LabelledSelector to dealers. label returns the dealer's id, not its name, and onSelected
 * hands the dealer to the fragment's selectDealer.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.SimpleDealer;

class DealerSelector implements LabelledSelector {

    final AdvancedStockCarsSearchFragment fragment;

    DealerSelector(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String label(Object selectedItem) {
        // Anything that is not a SimpleDealer fails the cast, and a null value fails when
        // dealer.id is read.
        return getDealerId((SimpleDealer) selectedItem);
    }

    @Override
    public void onSelected(Object value) {
        selectDealer((SimpleDealer) value);
    }

    public void selectDealer(SimpleDealer dealer) {
        fragment.selectDealer(dealer);
    }

    public String getDealerId(SimpleDealer dealer) {
        return dealer.id;
    }
}
