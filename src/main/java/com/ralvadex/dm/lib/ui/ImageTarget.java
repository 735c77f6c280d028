package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A view that the image loader fills: the main image, an optional icon and a loading state.
 */
public interface ImageTarget {
    Context getContext();

    Drawable getMainDrawable();

    void setImageBitmap(Bitmap bitmap);

    void setImageDrawable(Drawable drawable);

    void setIconImage(Bitmap bitmap);

    void setShowIcon(boolean show);

    void setShowProgress(boolean show);
}
