package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.domain.KiaMagnitkaLoyalityResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Bonus balance of a partner's customer, looked up by the card number made from the phone.
 */
public interface KiaMagnitkaLoyalityApi {

    @GET("/bonus/points/{phone}")
    void getLoyalityPoines(@Query("partner") String partnerId, @Path("phone") String phone,
                           Callback<KiaMagnitkaLoyalityResponse> cb);
}
