/*
 * Adapter for the news list with sticky day headers. Each NewsRow builds its body view and its
 * header through a shared NewsViewFactory, which reads the inflater, typeface and screen size kept
 * here. While rows are bound, loadMoreIfNeeded asks the owning fragment to refresh as the list
 * nears its end.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.TypefaceCache;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NewsListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    protected Context context;
    protected com.ralvadex.dm.lib.fragments.NewsListFragment owner;
    protected List<NewsRow> items;
    LayoutInflater inflater;
    Typeface typeface;
    Point screenSize;
    private NewsViewFactory viewFactory;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public NewsListAdapter(Context context, com.ralvadex.dm.lib.fragments.NewsListFragment owner, List<NewsRow> items) {
        this.context = context;
        this.owner = owner;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = TypefaceCache.loadTypeface("gfc_header.ttf", context);
        // Screen size scaled to the wide aspect ratio; the factory uses its height for photo rows
        // and passes it as the image load size.
        screenSize = AppUtils.scalePoint(context, AppConfig.wideAspectRatio);
        viewFactory = new NewsViewFactory(this);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Matches NewsRow.getViewType, which returns only 0 for rows with a thumbnail and 1
        // otherwise.
        return 2;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public NewsRow getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsRow item = getItemAt(position);
        loadMoreIfNeeded(position);
        return item.createView(convertView, parent, viewFactory);
    }

    private int loadedCount = 0;

    /**
     * Fires when the bound position is within 3 of the end and at or past the size that last
     * triggered a refresh. Example: with 20 rows, binding position 17 leaves 3 unloaded and 17 >=
     * 0, so loadedCount becomes 20 and refresh runs; binding 18 or 19 then does nothing until the
     * list grows past 20.
     */
    public void loadMoreIfNeeded(int position) {
        int unloadedCount = items.size() - position;
        if (unloadedCount <= 3)
            if (position >= loadedCount) {
                loadedCount = items.size();
                owner.refresh();
            }
    }

    /**
     * Sticky header view for the row. The header id from getHeaderId is the day of year, so rows on the same
     * day share one header.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        NewsRow item = getItemAt(position);
        return item.getView(convertView, parent, viewFactory);
    }

    @Override
    public long getHeaderId(int position) {
        NewsRow item = getItemAt(position);
        return item.getSortKey();
    }
}
