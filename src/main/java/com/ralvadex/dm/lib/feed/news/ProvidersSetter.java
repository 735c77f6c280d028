/*
 * Action run by doOnNext in getProvidersObservable that stores the unwrapped provider list on the
 * manager, so later calls return it through Observable.just instead of fetching again.
 */
package com.ralvadex.dm.lib.feed.news;

import java.util.List;

import rx.functions.Action1;

final class ProvidersSetter implements Action1 {

    private final NewsFeedManager repository;

    private ProvidersSetter(NewsFeedManager repository) {
        this.repository = repository;
    }

    public static Action1 of(NewsFeedManager repository) {
        return new ProvidersSetter(repository);
    }

    @Override
    public void call(Object providers) {
        repository.setProviders((List) providers);
    }


}
