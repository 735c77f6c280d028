/*
 * Loads one image for one view off the UI thread: the loader's persistent source first, then the
 * network, saving downloaded bitmaps to that source and each non-null result to the memory cache.
 * The view is held weakly. The bitmap is shown only if the view's DownloadingDrawable still points
 * to this task, so only the latest request for a view binds its result whatever the finish order.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.network.InnerException;
import com.ralvadex.dm.lib.network.OfflineException;
import com.ralvadex.dm.lib.network.ProtocolErrorLogger;
import com.ralvadex.dm.lib.ui.ImageTarget;

import java.lang.ref.WeakReference;

class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    final ImageLoader owner;
    private final WeakReference<ImageTarget> viewRef;
    private Bitmap placeholder;
    private Bitmap icon;
    public Image image;
    public boolean isNews;
    public int width, height;

    public ImageDownloadTask(ImageLoader owner, ImageTarget imageView, Image image, boolean isNews, Bitmap placeholder, Bitmap icon, int width, int height) {
        this.owner = owner;
        viewRef = new WeakReference<>(imageView);
        this.placeholder = placeholder;
        this.icon = icon;
        this.image = image;
        this.isNews = isNews;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        if(viewRef != null) {
            ImageTarget imageView = viewRef.get();
            if(icon != null) {
                imageView.setIconImage(icon);
                imageView.setShowIcon(true);
            } else {
                imageView.setShowProgress(true);
            }
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            // The pause lets a cancel issued right after start be seen by the isCancelled check
            // below, before any read or download.
            Thread.sleep(100);
        } catch (InterruptedException e) {}
        if (isCancelled()) {
            return null;
        }
        Bitmap bmp = owner.readImage(image, isNews, width, height);
        if(bmp == null) bmp = downloadBitmap();
        if(bmp != null) owner.putMemory(image, isNews, bmp, width, height);
        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showResult(bitmap);
    }

    private Bitmap downloadBitmap() {
        Log.i("codand", "Downloading image: " + image.url + " is-news:" + isNews);
        Bitmap result = null;
        try {
            if (image != null && image.url != null) {
                // If the view is already gone there is no Context to build the request, so the
                // download is skipped and null returned.
                if(viewRef.get() == null) return null;
                Context context = viewRef.get().getContext();
                result = new CachedRequest(context, AppConfig.languageCode, AppConfig.deviceId,
                        AppConfig.dealerId, new ProtocolErrorLogger()
                ).fetchImage(image.url, width, height);
            }
        } catch (InnerException e) {
            Log.i("codand", "ImageDownloader.downloadBitmap() " + e);
        } catch (OfflineException e) {
            Log.i("codand", "ImageDownloader.downloadBitmap() " + e);
        } finally {
            // Only network results are written back to the source, so a bitmap read from the
            // source is not saved again.
            if(result != null) owner.saveImage(image, isNews, width, height, result);
        }
        return result;
    }

    protected void showResult(Bitmap bitmap) {
        // A cancelled task shows the placeholder, and so does a failed load that returned null.
        if (isCancelled()) {
            bitmap = placeholder;
        }
        if(bitmap == null) bitmap = placeholder;
        if (viewRef != null) {
            ImageTarget imageView = viewRef.get();
            ImageDownloadTask bitmapDownloaderTask = ImageLoader.taskOf(imageView);
            // Change bitmap only if this process is still associated with it
            if (this == bitmapDownloaderTask) {
                imageView.setImageBitmap(bitmap);
                // With an icon placeholder the icon flag is set again and the progress flag is
                // left alone; without one the progress indicator started in onPreExecute is
                // hidden.
                if(icon != null) imageView.setShowIcon(true);
                else imageView.setShowProgress(false);
            }
        }
    }
}
