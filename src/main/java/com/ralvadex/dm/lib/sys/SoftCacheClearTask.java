/*
 * Empties the soft cache shared by all ImageLoader instances when run.
 */
package com.ralvadex.dm.lib.sys;

class SoftCacheClearTask implements Runnable {
    final ImageLoader outer;

    SoftCacheClearTask(ImageLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Clear all
        ImageLoader.softCache.clear();
    }
}
