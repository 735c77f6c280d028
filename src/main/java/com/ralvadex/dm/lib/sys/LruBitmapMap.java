/*
 * LinkedHashMap kept in access order (ImageLoader passes true as the third argument) that holds at
 * most 10 bitmaps; on each insert beyond that, the least recently used entry moves to
 * ImageLoader's shared soft cache instead of being dropped.
 */
package com.ralvadex.dm.lib.sys;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

/**
* Internal LRU map to store images
*/
class LruBitmapMap extends LinkedHashMap<String, Bitmap> {
    final ImageLoader outer;

    LruBitmapMap(ImageLoader outer, int i, float v, boolean b) {
        super(i, v, b);
        this.outer = outer;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
        if(size() > 10) {
            ImageLoader.softCache.put(eldest.getKey(), new SoftReference<>(eldest.getValue()));
            return true;
        } else {
            return false;
        }
    }
}
