/*
 * One order as read by Gson, with each field bound to the capitalised JSON key in its
 * SerializedName annotation. Being Serializable, it can pass through Java serialization.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Order implements Serializable {

    @SerializedName("Id")
    public String id;

    @SerializedName("Status")
    public String status;

    @SerializedName("Description")
    public String description;

    @SerializedName("VehicleId")
    public String VehicleId;

    @SerializedName("Name")
    public String name;

    @SerializedName("Number")
    public String number;

    @SerializedName("LastChangeDateTime")
    public Date lastChangeDateTime;

    /**
     * A response without the IsClosed key leaves this false.
     */
    @SerializedName("IsClosed")
    public boolean isClosed;

}
