package com.ralvadex.dm.lib.domain;

public enum StockAccessoriesSearchForm$UpdatedField {
    /**
     * The numbers are not ordinals: 6 and 7 are skipped. REGION through MODEL, PRICE (8) and
     * AVAILABILITY (9) share numbers with StockSearchForm$UpdatedFieldClass.
     */
    NONE(0), REGION(1), DEALER(2), BRAND(3), MODEL(4), CATEGORY(5), PRICE(8), AVAILABILITY(9);

    private int intValue;

    StockAccessoriesSearchForm$UpdatedField(int value) {
        intValue = value;
    }

    /**
     * Overloads the built-in valueOf(String). Returns null for any unmatched number, e.g. 6 or 7.
     */
    public static StockAccessoriesSearchForm$UpdatedField valueOf(int pageType) {
        StockAccessoriesSearchForm$UpdatedField result = null;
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
