package com.ralvadex.dm.lib.dealers;

import com.ralvadex.dm.lib.domain.DmList;

import rx.functions.Func1;

final class UnwrapListFuncA implements Func1 {
    private static final UnwrapListFuncA instance = new UnwrapListFuncA();

    public static Func1 getInstance() {
        return instance;
    }

    private UnwrapListFuncA() {
    }

    @Override
    public Object call(Object o1) {
        return ((DmList) o1).getList();
    }
}
