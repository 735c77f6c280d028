/*
 * Mutable set of chosen accessory search filters, where clear resets them and assign copies them
 * from another instance.
 */
package com.ralvadex.dm.lib.domain;

import java.io.Serializable;

public class StockAccessoriesSearchParams implements Serializable {
    public City region;
    public SimpleDealer dealer;
    public Brand brand;
    public String modelName;
    public AccessoryCategory category;
    public Integer startPrice;
    public Integer endPrice;
    /**
     * ALL is the reset value, and clear restores it rather than null.
     */
    public Availability availability = Availability.ALL;

    public StockAccessoriesSearchForm.UpdatedField updatedField;

    public void clear() {
        region = null;
        dealer = null;
        brand = null;
        modelName = null;
        category = null;
        startPrice = null;
        endPrice = null;
        availability = Availability.ALL;
    }

    /**
     * Copies references, so both instances then share the same region, dealer, brand and category
     * objects. updatedField is neither copied here nor reset by clear, and a null argument throws
     * NullPointerException.
     */
    public void assign(StockAccessoriesSearchParams other) {
        region = other.region;
        dealer = other.dealer;
        brand = other.brand;
        modelName = other.modelName;
        category = other.category;
        startPrice = other.startPrice;
        endPrice = other.endPrice;
        availability = other.availability;
    }
}
