/*
 * A single shared comparator that defers to StockAccessoryAdapter.comparePrice, so accessories
 * sort by ascending price. It casts both arguments to StockAccessory.
 */
package com.ralvadex.dm.lib.adapter;

import com.ralvadex.dm.lib.domain.StockAccessory;

import java.util.Comparator;

/**
 * Compares StockAccessory items by price
 */
final class PriceComparator implements Comparator {

    private static final PriceComparator INSTANCE = new PriceComparator();

    private PriceComparator() { }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return StockAccessoryAdapter.comparePrice((StockAccessory)lhs, (StockAccessory)rhs);
    }
}
