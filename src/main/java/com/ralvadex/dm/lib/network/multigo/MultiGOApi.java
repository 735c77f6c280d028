/*
 * Declares the Retrofit 1 endpoints of the gas-station service, and MultiGOClient has Retrofit
 * build the implementation. getToken needs a rand value, a device id and the hash that
 * MultiGOClient.fetchToken computes. Most other calls carry a token query parameter. Every method
 * except setBrandIcon returns an Observable.
 */
package com.ralvadex.dm.lib.network.multigo;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import rx.Observable;

public interface MultiGOApi {

    @GET("/init")
    Observable<TokenResponse> getToken(@Query("rand") String rand, @Query("device_id") String deviceId, @Query("hash") String hash);

    @GET("/rand")
    Observable<RandResponse> getRand(@Query("client_id") String clientId);

    /**
     * Every query parameter comes from the map, so fetchNearbyAzs alone decides which keys are
     * sent, including the token.
     */
    @GET("/gnp")
    Observable<StationsResponse> getAZSLIst(@QueryMap Map<String, String> options);

    @GET("/pi/{poi_id}")
    Observable<DetailsResponse> getAZS(@Query("token") String token, @Path("poi_id") String azs_id);

    @GET("/poi/get/comments/{poi_id}")
    Observable<ListResponse<Comment>> getAZSComments(@Query("token") String token, @Path("poi_id") String azs_id);

    @GET("/get/brands")
    Observable<ListResponse<BrandItem>> getBrands(@Query("token") String token);

    @GET("/get/services")
    Observable<ListResponse<ServiceItem>> getServices(@Query("token") String token);


    /**
     * The return type is not an Observable, so Retrofit 1 runs this call on the calling thread. On
     * Android that must not be the main thread, or the platform rejects the network access.
     */
    @GET("/brand/icon/{brand_id}/{primary_prefix}/{secondary_prefix}")
    Response setBrandIcon(@Query("token") String token,
                                 @Path("brand_id") String brand_id,
                                 @Path("primary_prefix") String primary_prefix,
                                 @Path("secondary_prefix") String secondary_prefix);

    @GET("/set/flds")
    Observable<FilterResponse> setFields(@Query("token") String token,
                                               @Query("flist") String list,
                                               @Query("flkey") String key);

    @GET("/sf")
    Observable<FilterResponse> setFilter(@Query("token") String token,
                                   @Query("vf") String filter,
                                   @Query("vfkey") String key);


}
