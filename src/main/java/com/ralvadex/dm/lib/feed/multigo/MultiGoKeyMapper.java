/*
 * Shared stateless Func1 that casts each emitted item to ListResponse and maps it to whatever
 * GasStationManager.isResponseOk returns for that response.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.network.multigo.ListResponse;

import rx.functions.Func1;

final class MultiGoKeyMapper implements Func1 {

    private static final MultiGoKeyMapper INSTANCE = new MultiGoKeyMapper();
    private MultiGoKeyMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object res) {
        // An item that is not a ListResponse fails the cast with a ClassCastException inside the
        // stream.
        return GasStationManager.isResponseOk((ListResponse) res);
    }

}
