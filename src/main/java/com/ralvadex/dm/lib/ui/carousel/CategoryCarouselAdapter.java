/*
 * Supplies accessory categories to the generic carousel. Each page is titled with the category's
 * name and shows the category's image when it has one.
 */
package com.ralvadex.dm.lib.ui.carousel;

import android.content.Context;

import com.ralvadex.dm.lib.domain.AccessoryCategory;

import java.util.List;

/**
 * Carousel of accessory categories.
 */
public class CategoryCarouselAdapter extends CarouselAdapter<AccessoryCategory> {

    public CategoryCarouselAdapter(Context context, List<AccessoryCategory> categories) {
        super(context, categories);
    }

    @Override
    protected String getTitle(AccessoryCategory category) {
        return category.name;
    }

    @Override
    protected String getImageUrl(AccessoryCategory category) {
        // Null leaves the page's picture empty, because the base adapter loads an image only when
        // the address is not null.
        return category.image == null ? null : category.image.url;
    }
}
