/*
 * One service-plan entry read by Gson, covering a mileage range and a month count. The nested
 * Services class wraps a list of entries.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceList {

    @SerializedName("Id")
    public String id;

    @SerializedName("Name")
    public String name;

    /**
     * Absent MileageStart, MileageEnd or MonthCount keys leave these fields at 0.
     */
    @SerializedName("MileageStart")
    public int  mileageStart;

    @SerializedName("MileageEnd")
    public int  mileageEnd;


    @SerializedName("MonthCount")
    public int  monthCount;

    /**
     * Holds a list of ServiceList entries as a single object.
     */
    public static class Services
    {

        public List<ServiceList> list;

        public Services(List<ServiceList> list)
        {
            this.list = list;
        }
    }
}
