/*
 * Stateless shared Rx function that turns a List into an Observable emitting its elements in
 * order; any other input fails the cast.
 */
package com.ralvadex.dm.lib;

import java.util.List;

import rx.functions.Func1;

final class ListToObservableFunc implements Func1 {

    private static final ListToObservableFunc instance = new ListToObservableFunc();

    private ListToObservableFunc() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return rx.Observable.from((Iterable) (List) o);
    }
}
