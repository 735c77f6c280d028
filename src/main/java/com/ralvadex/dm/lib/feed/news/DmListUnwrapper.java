/*
 * Stateless singleton Func1 that unwraps a DmList into its inner list; NewsFeedManager uses it to
 * turn the provider response into a plain provider list.
 */
package com.ralvadex.dm.lib.feed.news;

import com.ralvadex.dm.lib.domain.DmList;

import rx.functions.Func1;

final class DmListUnwrapper implements Func1 {

    private static final DmListUnwrapper INSTANCE = new DmListUnwrapper();

    private DmListUnwrapper() {}

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object wrapper) {
        return ((DmList) wrapper).getList();
    }


}
