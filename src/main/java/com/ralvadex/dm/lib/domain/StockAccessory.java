/*
 * One stock accessory's catalogue data, price and image URLs, together with StockDealer entries
 * for the dealers that have it.
 */
package com.ralvadex.dm.lib.domain;

import java.io.Serializable;
import java.util.List;

/**
 * An accessory in stock and the dealers that have it.
 */
public class StockAccessory implements Serializable {
    public String id;
    public String brandName;
    public String categoryName;
    public String typePrefix;
    public String vendor;
    public String model;
    public String description;
    public int price;
    public String currencySymbol;
    /**
     * A Boolean rather than boolean, so it can be null as well as true or false.
     */
    public Boolean availability;
    public List<String> imageUrls;
    public List<StockDealer> dealers;
}
