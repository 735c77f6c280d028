/*
 * Shows brands as square image-and-text rows, taking each row's title from the brand name and its
 * image from the brand's thumbnail URL.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;

import com.ralvadex.dm.lib.domain.Brand;

import java.util.List;

public class BrandAdapter extends ImageTextListAdapter<Brand> {
    private int columnCount;

    public BrandAdapter(Context context, List<Brand> brands,
                        boolean showImage, int columnCount) {
        super(context, brands, 1.0, showImage);
        this.columnCount = columnCount;
    }

    @Override
    public String getThumbnailUrl(int position) {
        Brand brand = getItem(position);
        return brand.thumbnail.url;
    }

    @Override
    public String getTitle(int position) {
        return getItem(position).name;
    }

    @Override
    protected int getRoundRadius() {
        return columnCount;
    }
}
