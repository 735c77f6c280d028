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

public abstract class CachingSpiceService<T> extends com.octo.android.robospice.e {

    @Override
    public com.octo.android.robospice.persistence.a_2 a(Application application) throws CacheCreationException {
        com.octo.android.robospice.persistence.a_2 cacheManager = new com.octo.android.robospice.persistence.a_2();
        cacheManager.a(new com.octo.android.robospice.persistence.c.a_2(application, new GsonConverter(new Gson()),
                getCacheFolder()));
        return cacheManager;
    }

    // gives matching requests the value of getCacheKey() before handing them on
    @Override
    public void a(com.octo.android.robospice.c.a_2<?> request, Set<com.octo.android.robospice.c.a.c<?>> listeners) {
        if (request.j() instanceof com.octo.android.robospice.c.c.a_2) {
            ((com.octo.android.robospice.c.c.a_2) request.j()).a(getCacheKey());
        }
        super.a(request, listeners);
        stopForeground(true);
    }

    // returns the cache folder
    public File getCacheFolder() {
        return null;
    }

    // returns the cache key
    protected abstract T getCacheKey();

    @Override
    protected ExecutorService c() {
        return Executors.newCachedThreadPool();
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder binder = super.onBind(intent);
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
