/*
 * Event dispatched when a News detail is fetched with notification on, carrying that News.
 */
package com.ralvadex.dm.lib.feed.news;

import com.ralvadex.dm.lib.domain.News;
import com.ralvadex.dm.lib.presenter.BaseEvent;

public class NewsLoadedEvent extends BaseEvent {

    private News news;

    public NewsLoadedEvent(News news) {
        this.news = news;
    }

}
