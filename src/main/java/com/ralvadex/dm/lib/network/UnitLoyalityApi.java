package com.ralvadex.dm.lib.network;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * Points balance by phone number. The reply is plain text (cp1251), read by the caller.
 */
public interface UnitLoyalityApi {

    @GET("/bonus/points/{phone}")
    void getUnitLoyalityPoines(@Path("phone") String phone, Callback<Response> cb);
}
