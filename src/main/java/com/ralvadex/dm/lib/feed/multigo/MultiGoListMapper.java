/*
 * Shared stateless Func1 that casts each emitted item to FilterResponse and maps it to the result
 * of GasStationManager.isFilterOk for that response.
 */
package com.ralvadex.dm.lib.feed.multigo;

import com.ralvadex.dm.lib.network.multigo.FilterResponse;

import rx.functions.Func1;

final class MultiGoListMapper implements Func1 {

    /**
     * A single instance serves every caller because the mapper holds no state.
     */
    private static final MultiGoListMapper INSTANCE = new MultiGoListMapper();

    private MultiGoListMapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object res) {
        return GasStationManager.isFilterOk((FilterResponse) res);
    }

}
