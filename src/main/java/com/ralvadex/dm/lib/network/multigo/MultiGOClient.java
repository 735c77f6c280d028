/*
 * Wraps the Retrofit interface for the gas-station service. The constructor builds a RestAdapter
 * around the given OkHttpClient. The helper methods turn plain arguments into the hash, query map
 * and URL that the endpoints expect. The Observables they return send nothing until subscribed.
 */
package com.ralvadex.dm.lib.network.multigo;

import com.ralvadex.dm.lib.network.OkHttpClientAdapter;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Observable;

public class MultiGOClient {
    MultiGOApi api;

    public static String apiKey = "YOUR_MULTIGO_API_KEY";
    public static String signingSecret = "YOUR_MULTIGO_SIGNING_SECRET";

    private String baseUrl;

    public MultiGOClient(String baseUrl, OkHttpClient client) {

        this.baseUrl = baseUrl;

        // Debug builds use Retrofit's stock OkClient, and other builds wrap the same OkHttpClient
        // in OkHttpClientAdapter. debugMode also switches on full request logging below.
        Client httpClient = AppConfig.debugMode
                ? new OkClient(client)
                : new OkHttpClientAdapter(client);

        // The pattern has no zone part, so dates are read and written in the device's default time
        // zone.
        com.google.gson.Gson gson = new com.google.gson.GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        RestAdapter restAdapter = new RestAdapter.Builder()
           .setEndpoint(baseUrl)
           .setLogLevel(AppConfig.debugMode ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
           .setConverter(new GsonConverter(gson))
           .setClient(httpClient)
           .build();

        api = restAdapter.create(MultiGOApi.class);
    }

    public MultiGOApi getApi() {
        return api;
    }

    /**
     * TOKEN
     */

    public Observable<TokenResponse> fetchToken(String rand, String device_id, String api_key, String signing_secret){

        // The inputs are joined in a fixed order: key, device id, rand, secret. With k, d, r and s
        // the digest is taken over "kdrs" and lower-cased, so reordering the inputs changes the
        // hash.
        String hash = AppUtils.md5Hex(api_key + device_id + rand + signing_secret).toLowerCase();

        Observable<TokenResponse> observable = api.getToken( rand, device_id, hash);
        return observable;
    }

    /**
     * AZS LIST
     */
    public Observable<StationsResponse> fetchNearbyAzs(String token, float lat, float lng, int limit, int skip, String vfkey, String flkey){
        Map<String, String> options = new HashMap<String, String>();
        // A null token leaves that key out. A negative limit or skip, such as -1, is left out too,
        // while 0 is sent. vfkey and flkey are put even when null.
        if(token != null) options.put("token", token);
        options.put("lat", String.valueOf(lat));
        options.put("lng", String.valueOf(lng));
        if(limit > -1) options.put("limit", String.valueOf(limit));
        if(skip > -1) options.put("skip", String.valueOf(skip));
        options.put("vfkey", vfkey);
        options.put("flkey", flkey);

        Observable<StationsResponse> observable = api.getAZSLIst(options);
        return observable;
    }

    public String buildBrandIconUrl(String token, int brandId, String lang, String size){

        // Builds the setBrandIcon path by hand. For brandId 7, lang "ru" and size "64" it appends
        // /brand/icon/7/ru/64?token= plus the token to the base URL. The token is not encoded, and
        // a null token appends the text null.
        StringBuffer url = new StringBuffer(this.baseUrl);

        url.append("/brand/icon/").append(String.valueOf(brandId)).append("/").append(lang).append("/").append(size);
        url.append("?token=").append(token);

        return url.toString();
    }

}
