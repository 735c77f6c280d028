package com.ralvadex.dm.lib.sys;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
* A fake Drawable that will be attached to the imageView while the download is in progress.
* Contains a reference to the actual download task, so that a download task can be stopped
* if a new binding is required, and makes sure that only the last started download process can bind its result,
* independently of the download finish order.
*/
class DownloadingDrawable extends BitmapDrawable {
    /**
     * Weak, so a finished task can be collected. After that, taskOf sees no download on the view.
     */
    private final WeakReference<ImageDownloadTask> taskRef;

    public DownloadingDrawable(Resources res, ImageDownloadTask task, Bitmap iconPlaceholder) {
        // Shows the icon placeholder bitmap while the download runs.
        super(res, iconPlaceholder);
        taskRef = new WeakReference<>(task);
    }

    public ImageDownloadTask getTask() {
        return taskRef.get();
    }
}
