package com.ralvadex.dm.lib;

import java.util.List;

import rx.b.g;

/**
 * Stateless, so one shared instance serves every caller. Input must be a List or the cast throws.
 */
final class ListToObservableFunc implements g {

    private static final ListToObservableFunc instance = new ListToObservableFunc();

    private ListToObservableFunc() {}

    public static g getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return rx.c_2.a((Iterable) (List) o);
    }
}
