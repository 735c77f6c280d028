/*
 * Runs the app's network requests inside a RoboSpice caching service. The service reuses the
 * application's DmNetworkClient and builds its own only when the application has none. Its network
 * checker always reports the network as available.
 */
package com.ralvadex.dm.lib.network;

import android.content.Context;

import com.ralvadex.dm.lib.DmApplication;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.octo.android.robospice.networkstate.NetworkStateChecker;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

public class DmRetrofitSpiceService extends CachingSpiceService {

    private DmNetworkClient apiClient;

    @Override
    protected Object getCacheKey() {
        // Returns the same object as getApiClient, which stays null until onCreate has assigned
        // it.
        return getApiClient();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.apiClient = ((DmApplication)DmApplication.getAppContext()).getApiClient();
        // The fallback client is not stored back into the application, so each service instance
        // built in this case creates its own.
        if (apiClient == null) {
            // OkHttp allows 15 seconds to connect and 20 seconds per read before the call fails.
            OkHttpClient httpClient = new OkHttpClient();
            httpClient.setConnectTimeout(15, TimeUnit.SECONDS);
            httpClient.setReadTimeout(20, TimeUnit.SECONDS);

            String protocol = "https";
            // Fixes HTTPS, the configured language code and the api/v4 path segment for this
            // fallback client.
            apiClient = new DmNetworkClient((DmApplication)DmApplication.getAppContext(), protocol, AppConfig.languageCode, "api/v4", httpClient);
        }
    }

    // Always reports the network as available and performs no permission check
    @Override
    protected NetworkStateChecker getNetworkStateChecker() {
        return new NetworkStateChecker() {
            @Override
            public boolean isNetworkAvailable(Context context) {
                return true;
            }

            @Override
            public void checkPermissions(Context context) {

            }
        };
    }

    protected DmNetworkClient getApiClient() {
        return apiClient;
    }
}
