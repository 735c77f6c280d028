/*
 * Func1 bound to one GasStationManager that maps each FilterResponse to that manager's
 * requestStationsByFuel result, with a new mapper built on each call to of.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.network.multigo.FilterResponse;

import rx.functions.Func1;

final class MultiGoResultMapper implements Func1 {

    /**
     * The target is an instance method, so unlike the singleton mappers each instance needs its
     * own manager.
     */
    private final GasStationManager source;

    private MultiGoResultMapper(GasStationManager source) {
        this.source = source;
    }

    public static Func1 of(GasStationManager source) {
        return new MultiGoResultMapper(source);
    }

    @Override
    public Object call(Object res) {
        return source.requestStationsByFuel((FilterResponse) res);
    }

}
