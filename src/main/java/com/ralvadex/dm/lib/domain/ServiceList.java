package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

public class ServiceList {

    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    /**
     * Mileage bounds and month count are primitive ints, so missing JSON keys leave them 0.
     */
    @SerializedName("MileageStart")
    public int  mileageStart;

    @SerializedName("MileageEnd")
    public int  mileageEnd;


    @SerializedName("MonthCount")
    public int  monthCount;

}
