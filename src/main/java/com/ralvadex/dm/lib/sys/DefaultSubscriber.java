/*
 * Subscriber whose three callbacks do nothing, so subclasses override only what they need.
 */
package com.ralvadex.dm.lib.sys;

public class DefaultSubscriber<T> extends rx.Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
