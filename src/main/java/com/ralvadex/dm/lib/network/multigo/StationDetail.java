package com.ralvadex.dm.lib.network.multigo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The full record of one station (/pi/{poi_id}): the list fields, with prices, plus contacts.
 */
public class StationDetail extends Station {

    public String address;
    public List<String> phones;
    public int brandIcon;
    @SerializedName("site")
    public String url;
}
