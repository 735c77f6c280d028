package com.ralvadex.dm.lib.domain;

import java.util.List;

/**
 * Wraps a result list. The list is stored as given and may be null.
 */
public class StockSimpleItem$StockResultItemList {
    public List<StockSimpleItem> list;

    public StockSimpleItem$StockResultItemList(List<StockSimpleItem> list) {
        this.list = list;
    }
}
