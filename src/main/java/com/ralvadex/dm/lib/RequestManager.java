package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;

/**
 * Holder of the request and listener shapes a screen passes to its spice manager. They are the
 * network layer's DmSpiceRequest and DmRequestListener; callers override onRequestSuccess.
 */
public final class RequestManager {

    private RequestManager() {
    }

    public abstract static class GenericRequest<T> extends DmSpiceRequest<T> {

        public GenericRequest(Class<T> clazz) {
            super(clazz);
        }
    }

    /**
     * Failures are reported on the given activity (error dialog, registration on 401).
     */
    public static class GenericListener<T> extends DmRequestListener<T> {

        public GenericListener(Activity activity) {
            super(activity);
        }

        @Override
        public void onResult(T result) {
        }
    }

    /**
     * Without an activity, so a failure shows nothing.
     */
    public abstract static class ResultListener<T> extends DmRequestListener<T> {

        @Override
        public void onResult(T result) {
        }
    }
}
