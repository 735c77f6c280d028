/*
 * Builds and rebinds the three news list views: a photo row, a text row and a date header. New
 * views get a holder in their tag and the adapter's typeface, while reused views are only rebound.
 * A convertView must therefore come from the same layout as the type requested.
 */
package com.ralvadex.dm.lib.adapter;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.network.ImageLoader;

class NewsViewFactory {
    final NewsListAdapter adapter;

    NewsViewFactory(NewsListAdapter newsListAdapter) {
        adapter = newsListAdapter;
    }

    public View getPhotoNewsView(View convertView, ViewGroup parent, String imageUrl, String title) {
        View view = convertView;
        if (view == null) {
            view = adapter.inflater.inflate(R.layout.item_news_withphoto, parent, false);
            PhotoNewsHolder viewHolder = new PhotoNewsHolder(view);
            // Height and typeface are set only on first inflation; recycled photo rows keep them.
            view.getLayoutParams().height = adapter.screenSize.y;
            viewHolder.title.setTypeface(adapter.typeface);
            view.setTag(viewHolder);
        }
        PhotoNewsHolder holder = (PhotoNewsHolder) view.getTag();
        // The image is loaded on every bind, so a recycled row gets the new URL.
        ImageLoader.loadImage(adapter.context, holder.icon, imageUrl, adapter.screenSize);

        // An empty or null title hides the title view, and a non-empty one makes it visible again,
        // since a recycled row may have hidden it.
        if (TextUtils.isEmpty(title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(title);
            holder.title.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public View getTextNewsView(View convertView, ViewGroup parent, String title, Spanned summary) {
        View view = convertView;
        if (view == null) {
            view = adapter.inflater.inflate(R.layout.item_news_withoutphoto, parent, false);
            TextNewsHolder holder = new TextNewsHolder(view);
            holder.title.setTypeface(adapter.typeface);
            view.setTag(holder);
        }

        TextNewsHolder holder = (TextNewsHolder) view.getTag();

        if (TextUtils.isEmpty(title)) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setText(title);
            holder.title.setVisibility(View.VISIBLE);
        }
        holder.content.setText(summary);

        return view;
    }

    public View getHeaderView(View convertView, ViewGroup viewGroup, String headerText) {
        TextView result;
        if (convertView == null) {
            result = (TextView) adapter.inflater.inflate(R.layout.item_news_header_list, viewGroup, false);
        } else {
            // The header layout's root must be a TextView for both casts to hold.
            result = (TextView) convertView;
        }
        result.setText(headerText);

        return result;
    }
}
