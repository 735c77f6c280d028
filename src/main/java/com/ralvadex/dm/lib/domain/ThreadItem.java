/*
 * Gson-mapped thread summary: a dealer id, the time of its last update and its item count.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ThreadItem {
    @SerializedName("DealerId")
    public String dealerId;
    @SerializedName("LastUpdateTime")
    public Date lastUpdateTime;
    @SerializedName("ItemsCount")
    public int itemsCount;
}
