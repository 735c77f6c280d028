package com.ralvadex.dm.lib.sys;

/**
 * A test on one item, used by AppUtils.filter and AppUtils.findFirst.
 */
public interface Predicate<T> {
    boolean apply(T t);
}
