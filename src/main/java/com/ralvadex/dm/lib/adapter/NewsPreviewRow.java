/*
 * News row for a news preview, dated by its date field. It is drawn as a photo view when it has
 * images and a thumbnail, and otherwise as its title with an HTML subtitle summary.
 */
package com.ralvadex.dm.lib.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.domain.NewsItem;

import java.util.Date;

public class NewsPreviewRow extends NewsRow {
    private final Spanned summary;

    public NewsPreviewRow(NewsItem newsItem) {
        super(newsItem);
        summary = Html.fromHtml(newsItem.NewsPreview.subTitle.replaceAll("<img.+?>", ""));
    }

    @Override
    boolean hasThumbnail() {
        return newsItem.NewsPreview.imagesCount > 0 && newsItem.NewsPreview.thumbnail != null;
    }

    @Override
    public View createView(View convertView, ViewGroup parent, NewsViewFactory viewFactory) {
        // A null title makes the photo view hide its title; the text view always shows the title
        // whatever isTitleVisible says.
        String titleText = newsItem.NewsPreview.isTitleVisible ? newsItem.NewsPreview.title : null;
        return getViewType() == 0 && newsItem.NewsPreview.thumbnail != null
                ? viewFactory.getPhotoNewsView(convertView, parent, newsItem.NewsPreview.thumbnail.url, titleText)
                : viewFactory.getTextNewsView(convertView, parent, newsItem.NewsPreview.title, summary);
    }

    @Override
    public Date getDate() {
        return newsItem.NewsPreview.date;
    }
}
