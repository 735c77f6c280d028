/*
 * Gives the display text for a SimpleDealer, which is its name. The stored fragment is never
 * consulted.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.domain.SimpleDealer;

class DealerLabelFormatter implements LabelFormatter<SimpleDealer> {

    final AdvancedStockCarsSearchFragment fragment;

    DealerLabelFormatter(AdvancedStockCarsSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String format(SimpleDealer obj) {
        return obj.name;
    }
}
