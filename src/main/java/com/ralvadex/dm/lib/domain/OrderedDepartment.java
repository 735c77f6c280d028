/*
 * A dealer department read by Gson, linked to its dealer through dealerId.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderedDepartment implements Serializable
{

    @SerializedName("Id")
    public String id;

    @SerializedName("DealerId")
    public String dealerId;

    @SerializedName("Name")
    public String name;

    /**
     * Comes from the JSON Order key; if the key is absent it stays 0.
     */
    @SerializedName("Order")
    public int order;
}
