package com.ralvadex.dm.lib.domain;

import com.android.internal.util.Predicate;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the option lists for the accessory search, the current selections and the price bounds.
 */
public class StockAccessoriesSearchForm implements Serializable {
    @SerializedName("Dealers")
    public List<SimpleDealer> dealers;
    @SerializedName("Brands")
    public List<Brand> brands;
    @SerializedName("Regions")
    public List<City> regions;
    @SerializedName("Categories")
    public List<AccessoryCategory> categories;
    @SerializedName("Models")
    public List<String> models;
    @SerializedName("UpdatedField")
    public int updatedField;

    @SerializedName("DealerId")
    public String dealerId;
    @SerializedName("BrandId")
    public String brandId;
    @SerializedName("CategoryId")
    public String categoryId;
    @SerializedName("RegionId")
    public String regionId;
    @SerializedName("ItemsCount")
    public int itemsCount;
    @SerializedName("ModelName")
    public String modelName;
    /**
     * Prices are Integer here, so null means unset. StockSearchForm uses int with -1 instead.
     */
    @SerializedName("MinPrice")
    public Integer minPrice;
    @SerializedName("MaxPrice")
    public Integer maxPrice;
    @SerializedName("StartPrice")
    public Integer startPrice;
    @SerializedName("EndPrice")
    public Integer endPrice;
    /**
     * Null, true or false; null means no availability value was given.
     */
    @SerializedName("Availability")
    public Boolean availability;

    /**
     * Returns null when regions is null, otherwise the first item AppUtils.findFirst matches.
     * Every item reached must have a non-null id, or equals throws.
     */
    public City getRegionById(final String id){
        return regions == null ? null : AppUtils.findFirst(regions, new Predicate<City>() {
            @Override
            public boolean apply(City item) {
                return item.id.equals(id);
            }
        });
    }

    /**
     * Same lookup rule as getRegionById, over brands.
     */
    public Brand getBrandById(final String id) {
        return brands == null ? null : AppUtils.findFirst(brands, new Predicate<Brand>() {
            @Override
            public boolean apply(Brand item) {
                return item.id.equals(id);
            }
        });
    }

    /**
     * Same lookup rule as getRegionById, over dealers.
     */
    public SimpleDealer getDealerById(final String id) {
        return dealers == null ? null : AppUtils.findFirst(dealers, new Predicate<SimpleDealer>() {
            @Override
            public boolean apply(SimpleDealer item) {
                return item.id.equals(id);
            }
        });
    }

    /**
     * Same lookup rule as getRegionById, over categories.
     */
    public AccessoryCategory getCategoryById(final String id) {
        return categories == null ? null : AppUtils.findFirst(categories, new Predicate<AccessoryCategory>() {
            @Override
            public boolean apply(AccessoryCategory item) {
                return item.id.equals(id);
            }
        });
    }
}
