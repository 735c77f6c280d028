/*
 * Serializable work order that Gson maps from JSON, with header totals and two nested row lists,
 * one for labor and one for parts; each row type carries its own quantity, cost, discount and
 * total fields.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class WorkOrder implements Serializable {
    @SerializedName("Id")
    public String id;
    @SerializedName("WorksStartingDate")
    public Date worksStartDate;
    @SerializedName("WorkType")
    public String workType;
    @SerializedName("DealerName")
    public String dealerName;
    /**
     * Mapped from the JSON key Odometer; boxed numbers here and in the rows stay null when the
     * JSON omits them.
     */
    @SerializedName("Odometer")
    public Integer mileage;
    @SerializedName("TotalLaborHours")
    public Float totalLaborHours;
    @SerializedName("LaborSumTotal")
    public Float totalLaborCost;
    @SerializedName("PartsSumTotal")
    public Float totalAutoPartsCost;
    @SerializedName("VIN")
    public String vin;
    /**
     * Either list is null when its key is absent from the JSON.
     */
    @SerializedName("LaborRows")
    public List<WorkOrder.LaborRow> laborRows;
    @SerializedName("PartsRows")
    public List<WorkOrder.AutoPartsRow> autoPartsRows;

    /**
     * Parts line; PartsName maps to autoPartsName and DiscountSum to discountCost.
     */
    public static class AutoPartsRow implements Serializable {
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

    /**
     * Labor line; LaborHours takes the place of the parts line's Amount, with the same cost,
     * discount and total keys.
     */
    public static class LaborRow implements Serializable {
        @SerializedName("Id")
        public String id;
        @SerializedName("LaborName")
        public String laborName;
        @SerializedName("Unit")
        public String unit;
        @SerializedName("LaborHours")
        public Float laborHours;
        @SerializedName("Cost")
        public Float cost;
        @SerializedName("DiscountPercent")
        public Float discountPercent;
        @SerializedName("DiscountSum")
        public Float discountCost;
        @SerializedName("TotalSum")
        public Float totalCost;
    }

}
