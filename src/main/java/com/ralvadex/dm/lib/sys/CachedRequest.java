/*
 * Wraps the API client with a response cache kept in the application's DatabaseManager. For
 * requests with method code 0 it first looks up a row keyed by the URL path. If that row is fresh
 * enough and parses, it is returned without a network call; otherwise the parent's execute2 is
 * used. After a network call, successful responses of a fixed list of response classes are written
 * back under the same key. A successful method-2 call returning UserResponse is also stored under
 * "users/me". The cache object comes from the application instance, so rows outlive any one
 * CachedRequest.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.network.ApiClient;
import com.ralvadex.dm.lib.network.ApiRequest;
import com.ralvadex.dm.lib.network.CommandException;
import com.ralvadex.dm.lib.network.ErrorListener;
import com.ralvadex.dm.lib.network.InnerException;
import com.ralvadex.dm.lib.network.JsonResponse;
import com.ralvadex.dm.lib.network.OfflineException;
import com.ralvadex.dm.lib.network.ParseException;
import com.ralvadex.dm.lib.network.parsers.BrandListParser;
import com.ralvadex.dm.lib.network.parsers.CarModelParser;
import com.ralvadex.dm.lib.network.parsers.CityListParser;
import com.ralvadex.dm.lib.network.parsers.DealerListParser;
import com.ralvadex.dm.lib.network.parsers.DealerParser;
import com.ralvadex.dm.lib.network.parsers.DealerServiceNameMapParser;
import com.ralvadex.dm.lib.network.parsers.DealerSpecialParser;
import com.ralvadex.dm.lib.network.parsers.DepartmentListParser;
import com.ralvadex.dm.lib.network.parsers.MasterListParser;
import com.ralvadex.dm.lib.network.parsers.MembershipRatingParser;
import com.ralvadex.dm.lib.network.parsers.NewsParser;
import com.ralvadex.dm.lib.network.parsers.NewsPreviewListParser;
import com.ralvadex.dm.lib.network.parsers.ProviderListParser;
import com.ralvadex.dm.lib.network.parsers.RoadAssistListParser;
import com.ralvadex.dm.lib.network.parsers.ServiceDetailParser;
import com.ralvadex.dm.lib.network.parsers.ServiceListParser;
import com.ralvadex.dm.lib.network.parsers.TestDriveCarListResponse;
import com.ralvadex.dm.lib.network.parsers.UserResponse;
import com.ralvadex.dm.lib.network.parsers.UserSpecialListParser;
import com.ralvadex.dm.lib.network.parsers.UserVehicleListResponse;

public class CachedRequest extends ApiClient {

    private Context context;
    private DatabaseManager cache;
    private ImageCache store;

    public CachedRequest(Context ctx, String deviceUid, String authCode, String appVersion, ErrorListener errorListener) {
        super(ctx, deviceUid, authCode, appVersion, errorListener);
        this.context = ctx;

        // getAnalyticsHelper supplies the DatabaseManager whose dm_response_cache table is read
        // and written below.
        cache = ((DmApplication) context.getApplicationContext()).getAnalyticsHelper();
        store = ((DmApplication) context.getApplicationContext()).getAppSettings();
    }

    @Override
    protected JsonResponse execute2(ApiRequest request, String baseUrl, String authToken, Class<? extends JsonResponse> responseClass, String traceToken)
            throws InnerException, ParseException, CommandException, OfflineException, java.text.ParseException {

        JsonResponse response;
        if (request.getMethod() == 0) {
            // The key is only the URL path, so the same path requested against a different baseUrl
            // or auth token reads and writes the same row.
            String id = request.getUrlPath();
            CacheItem item = cache.getResponseCacheItem(id);
            // Freshness test: a row stored 300 ms ago is served when AppConfig.millisPerSecond
            // exceeds 300; otherwise it counts as stale and the network is used.
            if (item != null && ((System.currentTimeMillis() - item.time) < AppConfig.millisPerSecond)) {
                // Status 200 is passed as if the cached body came from a successful call;
                // exceptions thrown by parseResponse itself are not caught here and propagate.
                response = parseResponse(new StringBuffer(item.body), id, 200, responseClass);
                try {
                    // Only java.text.ParseException from parse() triggers the network fallback; a
                    // successful cache hit returns before the write-back, so the row's time is not
                    // refreshed.
                    response.parse();
                    // Cached response parsed fine
                    return response;
                } catch (java.text.ParseException pex) {
                    response = super.execute2(request, baseUrl, authToken, responseClass, traceToken); // Cache is fine, but deserialization failed, switch to network instead
                }
            } else {
                response = super.execute2(request, baseUrl, authToken, responseClass, traceToken);
            }
        } else {
            response = super.execute2(request, baseUrl, authToken, responseClass, traceToken);
        }

        // A successful method-2 call yielding UserResponse is stored under the fixed key
        // "users/me" with the current time, so a method-0 request whose path is "users/me" can
        // later be answered from it.
        if (response != null && response.getStatusCode() == 200 && request.getMethod() == 2 && responseClass.equals(UserResponse.class)) {
            CacheItem cacheItem = new CacheItem("users/me");
            cacheItem.time = System.currentTimeMillis();
            cacheItem.body = response.getBody();
            cache.replaceResponseCacheItem(cacheItem);
        }

        // Only responses of these classes are written back, including those fetched after a stale
        // or unparsable cache row. The whole row is replaced, refreshing its time. Non-200
        // responses never reach the cache.
        if (response != null && response.getStatusCode() == 200 && request.getMethod() == 0 &&
                (responseClass.equals(BrandListParser.class) ||
                        responseClass.equals(CarModelParser.class) ||
                        responseClass.equals(CityListParser.class) ||
                        responseClass.equals(DealerParser.class) ||
                        responseClass.equals(DealerServiceNameMapParser.class) ||
                        responseClass.equals(DealerListParser.class) ||
                        responseClass.equals(DealerSpecialParser.class) ||
                        responseClass.equals(DepartmentListParser.class) ||
                        responseClass.equals(MasterListParser.class) ||
                        responseClass.equals(MembershipRatingParser.class) ||
                        responseClass.equals(NewsPreviewListParser.class) ||
                        responseClass.equals(ProviderListParser.class) ||
                        responseClass.equals(NewsParser.class) ||
                        responseClass.equals(RoadAssistListParser.class) ||
                        responseClass.equals(UserSpecialListParser.class) ||
                        responseClass.equals(ServiceDetailParser.class) ||
                        responseClass.equals(ServiceListParser.class) ||
                        responseClass.equals(TestDriveCarListResponse.class) ||
                        responseClass.equals(ProviderListParser.class) ||
                        responseClass.equals(UserResponse.class) ||
                        responseClass.equals(UserVehicleListResponse.class)
                )) {
            String id = request.getUrlPath();
            CacheItem item = new CacheItem(id);
            item.time = System.currentTimeMillis();
            item.body = response.getBody();
            cache.replaceResponseCacheItem(item);
        }

        return response;
    }
}
