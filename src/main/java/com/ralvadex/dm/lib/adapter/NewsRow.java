/*
 * Base for news list rows: it keeps the news item, computes its day of year for header grouping,
 * and picks the photo or text view type from whether the subclass reports a thumbnail.
 */
package com.ralvadex.dm.lib.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.domain.NewsItem;
import com.ralvadex.dm.lib.sys.DisplayUtils;

import java.util.Calendar;
import java.util.Date;

public abstract class NewsRow {
    protected NewsItem newsItem;
    protected int dayOfYear;

    public NewsRow(NewsItem newsItem) {
        // Must be assigned before getDate runs below, because subclass getDate reads newsItem
        // before the subclass constructor has run its own body.
        this.newsItem = newsItem;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getDate());
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
    }

    public long getSortKey() {
        return dayOfYear;
    }

    public View getView(View convertView, ViewGroup parent, NewsViewFactory viewFactory) {
        return viewFactory.getHeaderView(convertView, parent, DisplayUtils.formatDateShort(getDate()));
    }

    public NewsItem getNewsItem() {
        return newsItem;
    }

    public int getViewType() {
        return hasThumbnail() ? 0 : 1;
    }

    abstract View createView(View convertView, ViewGroup parent, NewsViewFactory viewFactory);

    abstract Date getDate();

    abstract boolean hasThumbnail();

    public boolean hasNewsPreview() {
        return newsItem.NewsPreview != null;
    }

    public boolean hasDealerSpecial() {
        return newsItem.DealerSpecial != null;
    }
}
