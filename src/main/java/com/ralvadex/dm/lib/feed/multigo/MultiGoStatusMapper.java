/*
 * Stateless singleton Func1 that casts each item to ListResponse and maps it to what
 * GasStationManager.isStatusOk returns for it.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.network.multigo.ListResponse;

import rx.functions.Func1;

final class MultiGoStatusMapper implements Func1 {

    private static final MultiGoStatusMapper INSTANCE = new MultiGoStatusMapper();

    private MultiGoStatusMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object res) {
        // Items of any other type throw a ClassCastException inside the stream.
        return GasStationManager.isStatusOk((ListResponse) res);
    }

}
