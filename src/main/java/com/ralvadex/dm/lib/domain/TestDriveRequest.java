/*
 * Test drive request that extends BaseServiceRequest with the dealer, contact and car ids Gson
 * maps from JSON.
 */
package com.ralvadex.dm.lib.domain;

import com.google.gson.annotations.SerializedName;

public class TestDriveRequest extends BaseServiceRequest {
    @SerializedName("DealerId")
    public String dealerId;
    @SerializedName("Contact")
    public String contact;
    @SerializedName("CarId")
    public String carId;
}
