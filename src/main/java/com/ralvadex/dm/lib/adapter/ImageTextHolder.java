/*
 * Caches a row's text and image views; the image view is null in text-only rows.
 */
package com.ralvadex.dm.lib.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
    final TextView textView;
    final ImageView imageView;

    ImageTextHolder(TextView textView, ImageView imageView) {
        this.textView = textView;
        this.imageView = imageView;
    }
}
