/*
 * Builds the app's Retrofit API stack and offers helpers that turn search arguments into query
 * maps. The constructor sets up Gson with Date, Bitmap and ServerConfig adapters, picks an HTTP
 * client by the debug flag, wraps it in CachingClient and adds AuthInterceptor, so every DmApi
 * call is authenticated and GET answers are cached. The query helpers add a key only when its
 * argument is set, then call the matching DmApi method, either blocking or returning an
 * Observable. fetchUserProfile and fetchVehicles only delete stored responses from the database
 * the caching client uses.
 */
package com.ralvadex.dm.lib.network;

import android.app.Application;
import android.graphics.Bitmap;

import com.ralvadex.dm.lib.domain.Availability;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.ServerConfig;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchForm;
import com.ralvadex.dm.lib.domain.StockAccessoriesSearchParams;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.domain.StockSearchForm;
import com.ralvadex.dm.lib.domain.StockSimpleItem;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DatabaseManager;
import com.ralvadex.dm.lib.sys.CacheItem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

import rx.Observable;

public class DmNetworkClient {

    /**
     * These are placeholders: the only constructor overwrites all three, and getBaseUrl, buildUrl
     * and the caching client's base URL are all built from them.
     */
    private String scheme = "http";
    private String host = "api.example:8080";
    private String pathPrefix = "api/v4";
    DmApi api;
    /**
     * The response cache database is shared with the CachingClient built in the constructor, so
     * entries deleted here disappear from what it serves offline.
     */
    DatabaseManager cacheStore;

    public DmNetworkClient(Application application, String scheme, String host, String pathPrefix, OkHttpClient client) {
        this.scheme = scheme;
        this.host = host;
        this.pathPrefix = pathPrefix;

        cacheStore = new DatabaseManager(application);

        // Date and Bitmap each get a serializer and a deserializer, so request bodies and
        // responses both go through them; ServerConfig gets only a deserializer.
        final Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateSerializer(this))
                .registerTypeAdapter(Date.class, new DateDeserializer(this))
                .registerTypeAdapter(ServerConfig.class, new ServerConfigDeserializer(this))
                .registerTypeAdapter(Bitmap.class, new BitmapSerializer(this))
                .registerTypeAdapter(Bitmap.class, new BitmapDeserializer(this))
                .create();

        Client retrofitClient;
        // Release builds use OkHttpClientAdapter. Debug builds use Retrofit's OkClient together
        // with the full request logging set below.
        if (!AppConfig.DEBUG.booleanValue()) {
            retrofitClient = new OkHttpClientAdapter(client);
        } else {
            retrofitClient = new OkClient(client);
        }

        // This base URL must equal getBaseUrl, because CachingClient strips it from request URLs
        // to build its cache keys.
        CachingClient cachingClient =
                new CachingClient(
                        retrofitClient,
                        cacheStore,
                        application,
                        scheme + "://" + host + "/" + pathPrefix);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getBaseUrl())
                .setLogLevel(AppConfig.DEBUG.booleanValue() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new AuthInterceptor())
                .setClient(cachingClient)
                .build();

        api = restAdapter.create(DmApi.class);
    }

    public String getBaseUrl() {
        return scheme + "://" + host + "/" + pathPrefix;
    }

    public DmApi getApi() {
        return api;
    }

    /**
     * Same as the overload below with timestamp 0, which leaves the timestamp parameter out.
     */
    public Dealer.DealersList getDealers(List<String> brands, List<String> services, boolean isService, boolean isSales) {
        return getDealers(brands, services, 0, isService, isSales);
    }

    /**
     * Makes a blocking call. Null or empty lists and a timestamp of 0 or less are left out, and
     * lists are joined through AppUtils.joinStrings with ",". The two flags act as a filter only
     * when exactly one is true: isService=true with isSales=false sends only isService=true, while
     * both true or both false sends neither.
     */
    public Dealer.DealersList getDealers(List<String> brands, List<String> services, long timestamp, boolean isService, boolean isSales) {
        Map<String, String> options = new HashMap<>();
        if (brands != null && !brands.isEmpty()) {
            options.put("brands", AppUtils.joinStrings(brands, ","));
        }
        if (services != null && !services.isEmpty()) {
            options.put("services", AppUtils.joinStrings(services, ","));
        }
        if (timestamp > 0) {
            options.put("timestamp", String.valueOf(timestamp));
        }
        if (isService && isSales) {
            // both flags set: neither is sent
        } else {
            if (isService) {
                options.put("isService", String.valueOf(isService));
            }
            if (isSales) {
                options.put("isSales", String.valueOf(isSales));
            }
        }

        // The API result is unwrapped with getList and wrapped again in a DealersList.
        return new Dealer.DealersList(api.getDealers(options).getList());
    }

    public Observable<DmList<Dealer>> getDealersRx(List<String> brands, List<String> services, boolean isService, boolean isSales) {
        return getDealersRx(brands, services, 0, isService, isSales);
    }

    /**
     * Builds the same query as the blocking getDealers and returns DmApi's Observable unchanged.
     */
    public Observable<DmList<Dealer>> getDealersRx(List<String> brands, List<String> services, long timestamp, boolean isService, boolean isSales) {
        Map<String, String> options = new HashMap<>();
        if (brands != null && !brands.isEmpty()) {
            options.put("brands", AppUtils.joinStrings(brands, ","));
        }
        if (services != null && !services.isEmpty()) {
            options.put("services", AppUtils.joinStrings(services, ","));
        }
        if (timestamp > 0) {
            options.put("timestamp", String.valueOf(timestamp));
        }
        if (isService && isSales) {
            // both flags set: neither is sent
        } else {
            if (isService) {
                options.put("isService", String.valueOf(isService));
            }
            if (isSales) {
                options.put("isSales", String.valueOf(isSales));
            }
        }

        return api.getDealersRx(options);
    }

    /**
     * Sends no request. It only deletes the cached response stored under the full "/users/me" URL,
     * so an offline read of that URL finds nothing until an online fetch stores it again.
     */
    public void fetchUserProfile() {
        cacheStore.deleteResponseCacheItem(new CacheItem(buildUrl("/users/me")));
    }

    /**
     * Does the same as fetchUserProfile, for the "/users/vehicles" URL.
     */
    public void fetchVehicles() {
        cacheStore.deleteResponseCacheItem(new CacheItem(buildUrl("/users/vehicles")));
    }

    public String buildUrl(String relativeUrl) {
        return scheme + "://" + host + "/" + pathPrefix + relativeUrl;
    }

    /**
     * Runs a blocking stock search. String filters are sent only when non-null and non-empty.
     * Numeric bounds are sent only when zero or more, so a negative value leaves a bound out while
     * 0 is sent as "0". availability is sent only when non-null. isNew picks the new or used stock
     * endpoint, and the list is wrapped again in a StockResultItemList.
     */
    public StockSimpleItem.StockResultItemList getStockCars(boolean isNew, String regionId, String dealerId,
                                                            String brandId, String modelId, String modifId, String transId,
                                                            int startYear, int endYear, int startPrice, int endPrice,
                                                            Boolean availability) {
        Map<String, String> options = new HashMap<>();
        if (regionId != null && !regionId.isEmpty()) {
            options.put("regionId", regionId);
        }
        if (dealerId != null && !dealerId.isEmpty()) {
            options.put("dealerId", dealerId);
        }
        if (brandId != null && !brandId.isEmpty()) {
            options.put("brandId", brandId);
        }
        if (modelId != null && !modelId.isEmpty()) {
            options.put("modelId", modelId);
        }
        if (modifId != null && !modifId.isEmpty()) {
            options.put("modifId", modifId);
        }
        if (transId != null && !transId.isEmpty()) {
            options.put("transId", transId);
        }
        if (startYear >= 0) {
            options.put("startYear", String.valueOf(startYear));
        }
        if (endYear >= 0) {
            options.put("endYear", String.valueOf(endYear));
        }
        if (startPrice >= 0) {
            options.put("startPrice", String.valueOf(startPrice));
        }
        if (endPrice >= 0) {
            options.put("endPrice", String.valueOf(endPrice));
        }
        if (availability != null) {
            options.put("availability", String.valueOf(availability));
        }

        if (isNew) {
            return new StockSimpleItem.StockResultItemList(api.getStockCars(options).getList());
        } else {
            return new StockSimpleItem.StockResultItemList(api.getUsedStockCars(options).getList());
        }
    }

    /**
     * Takes the same filters as getStockCars under the same rules, plus updatedField, which,
     * unlike the bounds, is sent only when greater than zero. Returns the search form from the new
     * or used endpoint that isNew selects.
     */
    public StockSearchForm getStockSearch(boolean isNew, int updatedField, String regionId, String dealerId,
                                          String brandId, String modelId, String modifId, String transId,
                                          int startYear, int endYear, int startPrice, int endPrice,
                                          Boolean availability) {
        Map<String, String> options = new HashMap<>();
        if (updatedField > 0) {
            options.put("updatedField", String.valueOf(updatedField));
        }
        if (regionId != null && !regionId.isEmpty()) {
            options.put("regionId", regionId);
        }
        if (dealerId != null && !dealerId.isEmpty()) {
            options.put("dealerId", dealerId);
        }
        if (brandId != null && !brandId.isEmpty()) {
            options.put("brandId", brandId);
        }
        if (modelId != null && !modelId.isEmpty()) {
            options.put("modelId", modelId);
        }
        if (modifId != null && !modifId.isEmpty()) {
            options.put("modifId", modifId);
        }
        if (transId != null && !transId.isEmpty()) {
            options.put("transId", transId);
        }
        if (startYear >= 0) {
            options.put("startYear", String.valueOf(startYear));
        }
        if (endYear >= 0) {
            options.put("endYear", String.valueOf(endYear));
        }
        if (startPrice >= 0) {
            options.put("startPrice", String.valueOf(startPrice));
        }
        if (endPrice >= 0) {
            options.put("endPrice", String.valueOf(endPrice));
        }
        if (availability != null) {
            options.put("availability", String.valueOf(availability));
        }

        return isNew ? api.getStockSearch5(options) : api.getUsedStockSearch5(options);
    }

    /**
     * Both accessory calls share one query builder, so the list and its search form see the same
     * filters.
     */
    public Observable<DmList<StockAccessory>> getStockAccessories(
            StockAccessoriesSearchParams params) {
        Map<String, String> options = buildAccessoriesQuery(params);

        return api.getStockAccessoriesRx(options);
    }

    public Observable<StockAccessoriesSearchForm> getStockAccessoriesSearchForm(
            StockAccessoriesSearchParams params) {
        Map<String, String> options = buildAccessoriesQuery(params);

        return api.getStockAccessoriesSearchFormRx(options);
    }

    /**
     * params itself must not be null. updatedField is sent as its int value when it is not null
     * and not NONE. Region, dealer, brand and category are sent by id when the object exists and
     * its id is not blank. Prices are sent as their string form. availability is sent as its
     * boolean form when it is not null and not ALL.
     */
    private Map<String, String> buildAccessoriesQuery(StockAccessoriesSearchParams params) {
        Map<String, String> options = new HashMap<>();

        if (params.updatedField != null
                && !params.updatedField.equals(StockAccessoriesSearchForm.UpdatedField.NONE)) {
            options.put("updatedField", String.valueOf(params.updatedField.getIntValue()));
        }
        if (params.region != null
                && !AppUtils.isBlank(params.region.id)) {
            options.put("regionId", params.region.id);
        }
        if (params.dealer != null
                && !AppUtils.isBlank(params.dealer.id)) {
            options.put("dealerId", params.dealer.id);
        }
        if (params.brand != null
                && !AppUtils.isBlank(params.brand.id)) {
            options.put("brandId", params.brand.id);
        }
        if (!AppUtils.isBlank(params.modelName)) {
            options.put("modelName", params.modelName);
        }
        if (params.category != null
                && !AppUtils.isBlank(params.category.id)) {
            options.put("categoryId", params.category.id);
        }
        if (params.startPrice != null) {
            options.put("startPrice", params.startPrice.toString());
        }
        if (params.endPrice != null) {
            options.put("endPrice", params.endPrice.toString());
        }
        if (params.availability != null && params.availability != Availability.ALL) {
            options.put("availability", params.availability.convertToBoolean().toString());
        }

        return options;
    }

}
