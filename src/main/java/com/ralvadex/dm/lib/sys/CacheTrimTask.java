package com.ralvadex.dm.lib.sys;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs on the loader's Handler 5 s after the last scheduleTrim and demotes one entry per run.
 */
class CacheTrimTask implements Runnable {
    final ImageLoader outer;

    CacheTrimTask(ImageLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Put Bitmap's to the slave soft cache in LRU order, so they automatically
        // disappear when unused
        Iterator<String> keys = outer.memCache.keySet().iterator();
        // The first key in access order is the least recently used, so entries are demoted oldest
        // first.
        if (keys.hasNext()) {
            String removingKey = keys.next();
            Bitmap removedValue = outer.memCache.get(removingKey);
            outer.memCache.remove(removingKey);
            ImageLoader.softCache.put(removingKey, new SoftReference<>(removedValue));
        }
        // Remove SoftReferences that have already been GC'd
        ArrayList<String> toRemove = new ArrayList<>();
        // Sweeps out soft entries whose bitmaps the GC has already reclaimed.
        for (Map.Entry<String, SoftReference<Bitmap>> entry : ImageLoader.softCache.entrySet()) {
            if (entry.getValue() == null || entry.getValue().get() == null) {
                toRemove.add(entry.getKey());
            }
        }
        for (String key : toRemove) {
            ImageLoader.softCache.remove(key);
        }

        // Run trim again to remove remaining keys
        if (!outer.memCache.isEmpty()) {
            // Re-arms until memCache is empty, for example 10 entries drain over about 50 s. This
            // also postpones the soft-cache clear.
            outer.scheduleTrim();
        }
    }
}
