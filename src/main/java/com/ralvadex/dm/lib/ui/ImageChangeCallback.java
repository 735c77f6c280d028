package com.ralvadex.dm.lib.ui;

/**
 * Called by an ImageViewWithOverlay each time its main image is replaced.
 */
public abstract class ImageChangeCallback {
    protected final ImageViewWithOverlay imageView;

    public ImageChangeCallback(ImageViewWithOverlay imageView) {
        this.imageView = imageView;
    }

    public abstract void onMainImageChanged();
}
