/*
 * Feeds CarModel items to ImageTextListAdapter, taking each row's title from name and its picture
 * URL from image.url. Unlike the brand adapter, it passes AppConfig.tabletAspectRatio instead of a
 * fixed 1.0 ratio.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;

import com.ralvadex.dm.lib.adapter.ImageTextListAdapter;
import com.ralvadex.dm.lib.domain.CarModel;
import com.ralvadex.dm.lib.sys.AppConfig;

import java.util.List;

/**
 * Adapts the CarModel object to ImageTextListAdapter.
 */
class ModelAdapter extends ImageTextListAdapter<CarModel> {
    public ModelAdapter(Context context, List<CarModel> models) {
        super(context, models, AppConfig.tabletAspectRatio, true);
    }

    @Override
    public String getTitle(int position) {
        return getItem(position).name;
    }

    @Override
    public String getThumbnailUrl(int position) {
        return getItem(position).image.url;
    }
}
