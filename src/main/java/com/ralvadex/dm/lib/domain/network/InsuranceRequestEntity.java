/*
 * Serializable request body whose int code is sent under the InsuranceType key, along with dealer
 * and brand ids.
 */
package com.ralvadex.dm.lib.domain.network;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InsuranceRequestEntity implements Serializable {
    @SerializedName("DealerId")
    public String dealerId;
    @SerializedName("BrandId")
    public String brandId;
    @SerializedName("InsuranceType")
    public int code;

    /**
     * Takes the code first, then the dealer id, then the brand id.
     */
    public InsuranceRequestEntity(int code, String dealerId, String brandId) {
        this.code = code;
        this.dealerId = dealerId;
        this.brandId = brandId;
    }
}
