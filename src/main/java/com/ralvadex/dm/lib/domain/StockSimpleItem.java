/*
 * Gson-mapped summary of a stock car with its names, color, price and currency symbol, and file
 * and image references; StockResultItemList wraps a list of them as given.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockSimpleItem implements Serializable {
    @SerializedName("Id")
    public String id;
    @SerializedName("BrandName")
    public String brandName;
    @SerializedName("ModelName")
    public String modelName;
    @SerializedName("ModifName")
    public String modifName;
    @SerializedName("Color")
    public String color;

    /**
     * -1 stays when the JSON has no price, since the implicit no-arg constructor runs this
     * initializer, so a real price of 0 remains distinguishable.
     */
    @SerializedName("Price")
    public int price = -1;
    @SerializedName("CurrencySymbol")
    public String CurrencySymbol;

    @SerializedName("ModelFileId")
    public String ModelFileId;
    @SerializedName("FileIds")
    public List<String> FileIds;
    @SerializedName("ImageUrls")
    public List<String> ImageUrls;

    public static class StockResultItemList {
        public List<StockSimpleItem> list;

        public StockResultItemList(List<StockSimpleItem> list) {
            this.list = list;
        }
    }
}
