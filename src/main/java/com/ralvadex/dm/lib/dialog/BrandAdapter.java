/*
 * Feeds Brand items to ImageTextListAdapter with a fixed 1.0 ratio and a true flag passed to the
 * superclass, reading each row's title from name and its picture URL from thumbnail.url.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.adapter.ImageTextListAdapter;
import com.ralvadex.dm.lib.domain.Brand;

import java.util.List;

/**
 * Adapts the Brand object to ImageTextListAdapter.
 */
class BrandAdapter extends ImageTextListAdapter<Brand> {
    public BrandAdapter(Context context, List<Brand> brands) {
        super(context, brands, 1.0, true);
    }

    @Override
    public String getThumbnailUrl(int position) {
        return getItem(position).thumbnail.url;
    }

    @Override
    public String getTitle(int position) {
        return getItem(position).name;
    }
}
