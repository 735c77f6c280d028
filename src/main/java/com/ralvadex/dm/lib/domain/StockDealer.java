package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A dealer of a stock car or accessory.
 */
public class StockDealer implements Serializable {
    public String DealerId;
    public String Name;
    public List<String> Phones;
    public boolean HasInStock;
}
