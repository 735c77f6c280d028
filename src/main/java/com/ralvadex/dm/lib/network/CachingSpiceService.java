/*
 * Base RoboSpice service whose subclasses supply, through getCacheKey, the service object given to
 * Retrofit requests. It persists results with a Gson-based Retrofit persister in the folder from
 * getCacheFolder and runs requests on a cached thread pool. It calls stopForeground(true) after
 * each request is added and after bind, rebind and unbind.
 */
package com.ralvadex.dm.lib.network;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.octo.android.robospice.persistence.exception.CacheCreationException;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit.converter.GsonConverter;

public abstract class CachingSpiceService<T> extends com.octo.android.robospice.SpiceService {

    @Override
    public com.octo.android.robospice.persistence.CacheManager createCacheManager(Application application) throws CacheCreationException {
        com.octo.android.robospice.persistence.CacheManager cacheManager = new com.octo.android.robospice.persistence.CacheManager();
        cacheManager.addPersister(new com.octo.android.robospice.persistence.retrofit.RetrofitObjectPersisterFactory(application, new GsonConverter(new Gson()),
                getCacheFolder()));
        return cacheManager;
    }

    // gives matching requests the value of getCacheKey() before handing them on
    @Override
    public void addRequest(com.octo.android.robospice.request.CachedSpiceRequest<?> request, Set<com.octo.android.robospice.request.listener.RequestListener<?>> listeners) {
        // Requests of other types are passed on unchanged.
        if (request.getSpiceRequest() instanceof com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest) {
            ((com.octo.android.robospice.request.retrofit.RetrofitSpiceRequest) request.getSpiceRequest()).setService(getCacheKey());
        }
        super.addRequest(request, listeners);
        stopForeground(true);
    }

    // returns the cache folder
    public File getCacheFolder() {
        // This returns null here; overriding it changes the folder given to the persister in
        // createCacheManager.
        return null;
    }

    // returns the cache key
    protected abstract T getCacheKey();

    @Override
    protected ExecutorService getExecutorService() {
        // Each call creates a new unbounded pool that reuses idle threads.
        return Executors.newCachedThreadPool();
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder binder = super.onBind(intent);
        // stopForeground(true) runs after the base method, so the service leaves the foreground
        // state and its notification is removed whatever the base did.
        stopForeground(true);
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        stopForeground(true);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        boolean result = super.onUnbind(intent);
        stopForeground(true);
        return result;
    }
}
