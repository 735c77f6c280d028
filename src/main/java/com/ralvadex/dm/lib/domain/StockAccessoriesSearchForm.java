/*
 * Holds an accessories stock search form as Gson reads it: option lists for dealers, brands,
 * regions and categories, model names, the selected ids, an item count, price bounds, availability
 * and an int code for the field last changed. The lookup helpers find a selected id in the
 * matching option list through AppUtils.findFirst, and UpdatedField turns the int code into a
 * constant.
 */
package com.ralvadex.dm.lib.domain;

import com.ralvadex.dm.lib.sys.Predicate;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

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
     * Boxed, so null marks a price the JSON did not send, apart from a real value of 0.
     */
    @SerializedName("MinPrice")
    public Integer minPrice;
    @SerializedName("MaxPrice")
    public Integer maxPrice;
    @SerializedName("StartPrice")
    public Integer startPrice;
    @SerializedName("EndPrice")
    public Integer endPrice;
    @SerializedName("Availability")
    public Boolean availability;

    /**
     * Returns null when regions is null, otherwise what AppUtils.findFirst returns for the first
     * region whose id equals the argument. The test calls item.id.equals, so a region with a null
     * id throws NullPointerException, while a null argument just matches nothing.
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
     * Same lookup as getRegionById, over brands.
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
     * Same lookup as getRegionById, over dealers.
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
     * Same lookup as getRegionById, over categories.
     */
    public AccessoryCategory getCategoryById(final String id) {
        return categories == null ? null : AppUtils.findFirst(categories, new Predicate<AccessoryCategory>() {
            @Override
            public boolean apply(AccessoryCategory item) {
                return item.id.equals(id);
            }
        });
    }

    /**
     * Codes skip 6 and 7, so no constant answers to them.
     */
    public enum UpdatedField {
        NONE(0), REGION(1), DEALER(2), BRAND(3), MODEL(4), CATEGORY(5), PRICE(8), AVAILABILITY(9);

        private int intValue;

        UpdatedField(int value) {
            intValue = value;
        }

        /**
         * Compares the code with each constant in declaration order; e.g. 8 gives PRICE, while 7
         * matches none and returns null. This overloads the enum's built-in valueOf(String), which
         * still resolves by name.
         */
        public static UpdatedField valueOf(int pageType) {
            UpdatedField result = null;
            if (pageType == NONE.getIntValue()) {
                result = NONE;
            } else if (pageType == REGION.getIntValue()) {
                result = REGION;
            } else if (pageType == DEALER.getIntValue()) {
                result = DEALER;
            } else if (pageType == BRAND.getIntValue()) {
                result = BRAND;
            } else if (pageType == MODEL.getIntValue()) {
                result = MODEL;
            } else if (pageType == CATEGORY.getIntValue()) {
                result = CATEGORY;
            } else if (pageType == PRICE.getIntValue()) {
                result = PRICE;
            } else if (pageType == AVAILABILITY.getIntValue()) {
                result = AVAILABILITY;
            }
            return result;
        }

        public int getIntValue() {
            return intValue;
        }
    }
}
