/*
 * Serializable dealer service entry that Gson maps from the DealerServiceId and Name JSON keys.
 */
package com.ralvadex.dm.lib.domain.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealerService implements Serializable {
    @SerializedName("DealerServiceId")
    public String serviceId;
    @SerializedName("Name")
    public String name;

}
