/*
 * Per-row cache of the image view, letting IndicatorsAdapter reuse recycled rows cheaply.
 */
package com.ralvadex.dm.lib;

import android.widget.ImageView;

class IndicatorViewHolder {

    public ImageView imageView;
    final IndicatorsAdapter adapter;


    IndicatorViewHolder(IndicatorsAdapter indicatorsadapter) {
        adapter = indicatorsadapter;
    }
}
