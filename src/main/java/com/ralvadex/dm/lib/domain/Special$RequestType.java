package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

/**
 * The wire values are strings, not ordinals, and there is no "3". Gson reads an unknown value as
 * null, so don't map with ordinal().
 */
public enum Special$RequestType {
    @SerializedName("0") TO,
    @SerializedName("1") SO,
    @SerializedName("2") TD,
    @SerializedName("4") Insurance,
    @SerializedName("5") Credit,
    @SerializedName("6") Callback,
    @SerializedName("7") OrderStockCar,
    @SerializedName("8") AutoParts
}
