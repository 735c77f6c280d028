/*
 * Subscriber that ignores emitted values and completion and turns any error into an ErrorEvent on
 * the EventBus singleton, for streams where only failures matter.
 */
package com.ralvadex.dm.lib.sys;

import com.ralvadex.dm.lib.bus.EventBus;
import com.ralvadex.dm.lib.presenter.ErrorEvent;

import rx.Subscriber;

public class ErrorReportingSubscriber<T> extends Subscriber<T> {

    EventBus eventBus = EventBus.getInstance();

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        eventBus.dispatch(new ErrorEvent(throwable));
    }

    @Override
    public void onNext(T t) {
    }
}
