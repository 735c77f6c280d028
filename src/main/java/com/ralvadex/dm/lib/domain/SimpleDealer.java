/*
 * Minimal dealer record with only an id and a name, read by Gson from the DealerId and Name keys.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimpleDealer implements Serializable {

    @SerializedName("DealerId")
    public String id;

    @SerializedName("Name")
    public String name;
}
