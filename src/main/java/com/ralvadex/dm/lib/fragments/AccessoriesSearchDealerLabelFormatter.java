/*
 * Gives the label text for a SimpleDealer, which is its name field returned as is.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.SimpleDealer;

class AccessoriesSearchDealerLabelFormatter implements LabelFormatter<SimpleDealer> {
    final AdvancedStockAccessoriesSearchFragment fragment;

    AccessoriesSearchDealerLabelFormatter(AdvancedStockAccessoriesSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(SimpleDealer dealer) {
        // A null dealer throws NullPointerException here.
        return dealer.name;
    }
}
