/*
 * Stateless singleton Func1 that wraps each stored NewsPreview in a new NewsItem, so previews
 * loaded from the database at startup enter the feed the same way network items do.
 */
package com.ralvadex.dm.lib.feed.news;

import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.domain.NewsPreview;

import rx.functions.Func1;

final class NewsPreviewMapper implements Func1<NewsPreview, NewsItem> {

    private static final NewsPreviewMapper INSTANCE = new NewsPreviewMapper();

    private NewsPreviewMapper() {}

    public static Func1<NewsPreview, NewsItem> getInstance() {
        return INSTANCE;
    }

    @Override
    public NewsItem call(NewsPreview preview) {
        return new NewsItem(preview);
    }


}
