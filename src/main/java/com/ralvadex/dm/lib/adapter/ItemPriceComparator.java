/*
 * Orders stock items by ascending price by subtracting prices; for example, prices 500 and 300
 * give 200, which puts the 300 item first.
 */
package com.ralvadex.dm.lib.adapter;

import com.ralvadex.dm.lib.domain.StockSimpleItem;

import java.util.Comparator;

class ItemPriceComparator implements Comparator {
    final StockItemAdapter adapter;

    ItemPriceComparator(StockItemAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePrice((StockSimpleItem)lhs, (StockSimpleItem)rhs);
    }

    public int comparePrice(StockSimpleItem lhs, StockSimpleItem rhs) {
        return lhs.price - rhs.price;
    }
}
