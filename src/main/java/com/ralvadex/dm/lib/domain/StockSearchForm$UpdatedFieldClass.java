package com.ralvadex.dm.lib.domain;

/**
 * Plain int codes. 1–4, 8 and 9 match StockAccessoriesSearchForm.UpdatedField, but 5 differs
 * (MODIFICATION here, CATEGORY there).
 */
public class StockSearchForm$UpdatedFieldClass {
    public static final int EMPTY = 0;
    public static final int REGION = 1;
    public static final int DEALER = 2;
    public static final int BRAND = 3;
    public static final int MODEL = 4;
    public static final int MODIFICATION = 5;
    public static final int TRANSMISSION = 6;
    public static final int YEAR = 7;
    public static final int PRICE= 8;
    public static final int CAR_AVAILABILITY = 9;
}
