/*
 * Car stock search form as Gson reads it: option lists for dealers, brands, models, transmissions,
 * modifications and regions, the selected ids, an item count, year and price bounds with the
 * chosen ranges, availability, and an int code for the field last changed.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StockSearchForm implements Serializable {
    @SerializedName("Dealers")
    public ArrayList<SimpleDealer> dealers;
    @SerializedName("Brands")
    public ArrayList<Brand> brands;
    @SerializedName("Models")
    public ArrayList<CarModelBase> models;
    @SerializedName("Transmissions")
    public ArrayList<TransmissionGroupInfo> transmissions;
    @SerializedName("Modifications")
    public ArrayList<ModificationInfoBase> modifications;
    @SerializedName("Regions")
    public ArrayList<City> regions;
    @SerializedName("UpdatedField")
    public int updatedField;

    @SerializedName("DealerId")
    public String dealerId;
    @SerializedName("BrandId")
    public String brandId;
    @SerializedName("ModelId")
    public String modelId;
    @SerializedName("ModificationId")
    public String modificationId;
    @SerializedName("TransId")
    public String transId;
    @SerializedName("RegionId")
    public String regionId;
    @SerializedName("ItemsCount")
    public int itemsCount;
    @SerializedName("MinYear")
    public int minYear;
    @SerializedName("MaxYear")
    public int maxYear;
    /**
     * -1 marks no chosen year and stays when the key is absent, because Gson can use the implicit
     * no-arg constructor that runs this initializer; MinYear and MaxYear fall back to 0 instead.
     */
    @SerializedName("StartYear")
    public int startYear = -1;
    @SerializedName("EndYear")
    public int endYear = -1;
    @SerializedName("MinPrice")
    public int minPrice;
    @SerializedName("MaxPrice")
    public int maxPrice;
    /**
     * Same -1 convention for the chosen price range, while MinPrice and MaxPrice fall back to 0.
     */
    @SerializedName("StartPrice")
    public int startPrice = -1;
    @SerializedName("EndPrice")
    public int endPrice = -1;
    /**
     * Boxed, so an absent value stays null, apart from true and false.
     */
    @SerializedName("CarAvailability")
    public Boolean carAvailability;
}
