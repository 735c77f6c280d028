/*
 * News row for a dealer special, dated by the special's start date. It shows the thumbnail and
 * title, or the title and an HTML summary when there is no thumbnail.
 */
package com.ralvadex.dm.lib.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.domain.NewsItem;

import java.util.Date;

public class DealerSpecialRow extends NewsRow {
    private Spanned summary;

    public DealerSpecialRow(NewsItem newsItem) {
        super(newsItem);
        // The reluctant pattern removes each img tag up to its first closing bracket before
        // parsing, so inline images never enter the text summary.
        summary = Html.fromHtml(newsItem.DealerSpecial.content.replaceAll("<img.+?>", ""));
    }

    @Override
    public View createView(View convertView, ViewGroup parent, NewsViewFactory viewFactory) {
        return getViewType() == 0
                ? viewFactory.getPhotoNewsView(convertView, parent, newsItem.DealerSpecial.thumbnail.url, newsItem.DealerSpecial.title)
                : viewFactory.getTextNewsView(convertView, parent, newsItem.DealerSpecial.title, summary);
    }

    @Override
    public Date getDate() {
        return newsItem.DealerSpecial.startDate;
    }

    @Override
    boolean hasThumbnail() {
        return newsItem.DealerSpecial.thumbnail != null;
    }
}
