package com.ralvadex.dm.lib.sys;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.ralvadex.dm.lib.domain.Image;
import com.ralvadex.dm.lib.ui.ImageTarget;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Starts image downloads and caches the results
 */
public class ImageLoader {

    /**
     * Backing store used by readImage and saveImage for bitmaps that outlive the in-memory caches.
     */
    private ImageCache source;

    // Cache elements
    static final ConcurrentHashMap<String, SoftReference<Bitmap>> softCache =
            new ConcurrentHashMap<>(5);
    /**
     * Access-ordered map of recent bitmaps; every access must hold its lock. LruBitmapMap demotes
     * entries beyond 10 into the static softCache, which all loaders share.
     */
    final HashMap<String, Bitmap> memCache = new LruBitmapMap(this, 5, 0.75f, true);
    /**
     * Once this long passes with no display or trim, the whole soft cache is emptied.
     */
    private static final long softClearDelay = AppConfig.cacheExpiryMs;
    /**
     * Bound to the constructing thread's Looper, so the loader must be created on such a thread;
     * the trim and clear tasks run there.
     */
    private final Handler handler = new Handler();
    private final Runnable trimTask = new CacheTrimTask(this);
    private final Runnable clearTask = new SoftCacheClearTask(this);

    public ImageLoader(ImageCache source) {
        this.source = source;
    }

    /**
     * A null size becomes (-1, -1), which is part of the cache key, so all unsized requests for
     * one URL share an entry. Every call pushes back both cache timers.
     */
    public void display(Image image, boolean isNews, Point imageSize, ImageTarget imageView, Bitmap placeHolder, Bitmap iconPlaceholder) {
        if (imageSize == null) imageSize = new Point(-1, -1);

        // Cache cleanup logic
        scheduleTrim();

        Bitmap cachedBitmap = getCached(image, isNews, imageSize.x, imageSize.y);
        if (cachedBitmap == null) {
            startDownload(image, isNews, imageSize, imageView, placeHolder, iconPlaceholder);
        } else {
            // Drops a download still bound to this view for a different request. The result is
            // ignored, so the cached bitmap is shown either way.
            cancelPrevious(image, isNews, imageSize, imageView);
            imageView.setImageBitmap(cachedBitmap);
        }
    }

    /**
     * Download the specified images from the Internet and binds them to View when complete
     */
    private void startDownload(Image image, boolean isNews, Point imageSize, ImageTarget imageView, Bitmap placeHolder, Bitmap iconPlaceholder) {
        // Without a URL, no task is started and the plain placeholder is shown.
        if (image == null || image.url == null || image.url.isEmpty()) {
            imageView.setImageBitmap(placeHolder);
            return;
        }

        // Show the icon placeholder until the image has been loaded
        if(!cancelPrevious(image, isNews, imageSize, imageView)) return;
        // Reached only when no download for the identical request is already bound to this view.
        ImageDownloadTask task = new ImageDownloadTask(this, imageView, image, isNews, placeHolder, iconPlaceholder, imageSize.x, imageSize.y);
        Resources res = imageView.getContext().getResources();
        // The drawable must be on the view before execute(), because showResult binds its bitmap
        // only if taskOf(view) still returns this task.
        DownloadingDrawable downloadedDrawable = new DownloadingDrawable(res, task, iconPlaceholder);
        imageView.setImageDrawable(downloadedDrawable);
        task.execute();
    }

    /**
     * Returns true if the current download has been canceled or if there was no download in
     * progress on this image view.
     * Returns false if the download in progress deals with the same url. The download is not
     * stopped in that case.
     */
    private static boolean cancelPrevious(Image image, boolean isNews, Point imageSize, ImageTarget imageView) {
        // cancel(true) may interrupt the worker, and a cancelled AsyncTask skips onPostExecute.
        ImageDownloadTask bitmapDownloaderTask = taskOf(imageView);

        if (bitmapDownloaderTask != null) {
            if (isSameRequest(
                    bitmapDownloaderTask.image, bitmapDownloaderTask.isNews, bitmapDownloaderTask.width, bitmapDownloaderTask.height,
                    image, isNews, imageSize.x, imageSize.y
            )) {
                return false;
            } else {
                bitmapDownloaderTask.cancel(true);
            }
        }
        return true;
    }

    /**
     * Gets the task executing image download for the specified imageView
     */
    static ImageDownloadTask taskOf(ImageTarget imageView) {
        // Yields null for a null view, any other drawable, or a task whose weak reference has been
        // cleared.
        if (imageView != null) {
            Drawable drawable = imageView.getMainDrawable();
            if (drawable instanceof DownloadingDrawable) {
                DownloadingDrawable downloadedDrawable = (DownloadingDrawable)drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
    }

    void saveImage(Image image, boolean isNews, int width, int height, Bitmap bmp) {
        // Missing or empty URLs are never saved, and reads for them return null.
        if(image == null || image.url == null || image.url.isEmpty()) return;
        source.saveBitmap(image, isNews, width, height, bmp);
    }

    Bitmap readImage(Image image, boolean isNews, int width, int height) {
        if(image == null || image.url == null || image.url.isEmpty()) return null;
        return source.loadBitmap(image, isNews, width, height);
    }

    /**
     * Checks if two requests are referencing to the same images with same params
     */
    private static boolean isSameRequest(Image first, boolean firstIsNews, int firstWidth, int firstHeight, Image second, boolean secondIsNews, int secondWidth, int secondHeight) {
        // A null image or URL never matches, not even itself, so such requests always count as
        // different.
        if (first != null && first.url != null &&
                second != null && second.url != null)
        {
            return
                    firstIsNews == secondIsNews &&
                    firstWidth == secondWidth &&
                    firstHeight == secondHeight &&
                    first.url.equals(second.url);
        }
        return false;
    }

    void putMemory(Image image, boolean isNews, Bitmap bmp, int width, int height) {
        String cacheKey = cacheKey(image, isNews, width, height);
        if(bmp != null) {
            synchronized (memCache) {
                memCache.put(cacheKey, bmp);
            }
        }
    }

    /**
     * Looks in the strong LRU map first, then in the soft map; null means neither holds a bitmap.
     */
    private Bitmap getCached(Image image, boolean isNews, int width, int height) {
        String cacheKey = cacheKey(image, isNews, width, height);
        // 1. Lookup in memory cache
        synchronized (memCache) {
            Bitmap larger = memCache.get(cacheKey);
            if(larger != null) {
                // If exists moves it to the last for LRU algo
                memCache.remove(cacheKey);
                memCache.put(cacheKey, larger);
                return larger;
            }
        }

        // 2. Try to return from soft cache
        SoftReference<Bitmap> softRef = null;
        // cacheKey returns null when the URL is missing, and ConcurrentHashMap rejects null keys;
        // the catch turns that into a miss.
        try {
            softRef = softCache.get(cacheKey);
        } catch(Exception ignored) { }
        if(softRef != null) {
            // A cleared reference means the GC reclaimed the bitmap, so the stale entry is
            // removed.
            Bitmap fromSoft = softRef.get();
            if(fromSoft != null) {
                return fromSoft;
            } else {
                // Soft ref has been GC'd
                softCache.remove(cacheKey);
            }
        }

        return null;
    }

    /**
     * Example: 200x100, news, URL "u" gives "200_100_news_u". Size and kind are part of the key,
     * so one URL can be cached more than once.
     */
    private String cacheKey(Image image, boolean isNews, int width, int height) {
        return image == null || image.url == null ? null :
                width + "_" + height + (isNews ? "_news_" : "_img_") + image.url;
    }

    final void scheduleTrim() {
        // Removing before posting keeps at most one pending trim and one pending clear. Each call
        // restarts both countdowns, 5 s for trim and softClearDelay for clear.
        handler.removeCallbacks(trimTask);
        handler.removeCallbacks(clearTask);
        handler.postDelayed(trimTask, 5000);
        handler.postDelayed(clearTask, softClearDelay);
    }

}
