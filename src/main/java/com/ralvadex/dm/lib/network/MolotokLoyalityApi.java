package com.ralvadex.dm.lib.network;

import com.ralvadex.dm.lib.domain.MolotokLoyalityResponse;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Loyalty card balance, history and PIN check by card number.
 */
public interface MolotokLoyalityApi {

    @GET("/bonus/points/{cardNumber}")
    void getMolotokLoyalityPoints(@Path("cardNumber") String cardNumber, @Query("pin") String pin,
                                  Callback<MolotokLoyalityResponse> cb);
}
