/*
 * Adapts a list of AccessoryCategory items for the shared image-and-text list, taking each row's
 * thumbnail from the item's image URL and its title from its name.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.ImageTextListAdapter;
import com.ralvadex.dm.lib.domain.AccessoryCategory;

import java.util.List;

class AccessoryCategoryAdapter extends ImageTextListAdapter<AccessoryCategory> {
    public AccessoryCategoryAdapter(Context context, List<AccessoryCategory> source) {
        super(context, source, 1.0, true);
    }

    @Override
    public String getThumbnailUrl(int position) {
        // Throws a NullPointerException for a category whose image is null, because image is read
        // without a check.
        return getItem(position).image.url;
    }

    @Override
    public String getTitle(int position) {
        return getItem(position).name;
    }

    @Override
    protected int getRoundRadius() {
        return R.drawable.stock_accessory_placeholder;
    }
}
