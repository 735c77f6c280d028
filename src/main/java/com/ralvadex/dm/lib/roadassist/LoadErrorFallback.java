/*
 * Maps any error from the road-assist request to the full list stored in the local database, so
 * that stream ends with stored rows instead of an error.
 */
package com.ralvadex.dm.lib.roadassist;

final class LoadErrorFallback implements rx.functions.Func1 {
    private static final LoadErrorFallback INSTANCE = new LoadErrorFallback();

    private LoadErrorFallback() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object x) {
        Throwable _x = (Throwable) x;
        return RoadAssistManager.fallbackAssists(_x);
    }
}
