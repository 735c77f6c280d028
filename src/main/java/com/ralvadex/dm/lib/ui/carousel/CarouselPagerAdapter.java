/*
 * Supplies car models to the generic carousel. Each page takes its title from the model's name and
 * its picture from the model's image, if it has one.
 */
package com.ralvadex.dm.lib.ui.carousel;

import android.content.Context;

import com.ralvadex.dm.lib.domain.CarModelBase;

import java.util.List;

/**
 * Carousel of car models.
 */
public class CarouselPagerAdapter extends CarouselAdapter<CarModelBase> {

    public CarouselPagerAdapter(Context context, List<CarModelBase> models) {
        super(context, models);
    }

    @Override
    protected String getTitle(CarModelBase model) {
        return model.name;
    }

    @Override
    protected String getImageUrl(CarModelBase model) {
        // A model without an image yields null, and the base adapter then loads no picture for
        // that page.
        return model.image == null ? null : model.image.url;
    }
}
