/*
 * Side-effect action attached with doOnNext in NewsFeedManager.fetchNextPage that passes each
 * received feed page, and whether that request began at offset zero, to cacheFeedPage.
 */
package com.ralvadex.dm.lib.feed.news;

import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.domain.NewsItem;

import rx.functions.Action1;

final class FeedPageHandler implements Action1<DmList<NewsItem>>{

    private final NewsFeedManager repository;
    /**
     * Captured when the request is built, so it reflects the offset at that moment rather than
     * when the page arrives; cacheFeedPage saves previews only when it is true.
     */
    private final boolean refresh;

    private FeedPageHandler(NewsFeedManager repository, boolean refresh) {
        this.repository = repository;
        this.refresh = refresh;
    }

    public static Action1<DmList<NewsItem>> of(NewsFeedManager repository, boolean refresh) {
        return new FeedPageHandler(repository, refresh);
    }

    @Override
    public void call(DmList<NewsItem> result) {
        repository.cacheFeedPage(refresh, result);
    }


}
