package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every number is a boxed Float and stays null when absent. discountCost and totalCost come from
 * "DiscountSum" and "TotalSum".
 */
public class WorkOrder$AutoPartsRow implements Serializable {
    @SerializedName("Id")
    public String id;
    @SerializedName("PartsName")
    public String autoPartsName;
    @SerializedName("Amount")
    public Float amount;
    @SerializedName("Unit")
    public String unit;
    @SerializedName("Cost")
    public Float cost;
    @SerializedName("DiscountPercent")
    public Float discountPercent;
    @SerializedName("DiscountSum")
    public Float discountCost;
    @SerializedName("TotalSum")
    public Float totalCost;
}
