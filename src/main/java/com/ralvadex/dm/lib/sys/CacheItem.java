/*
 * One response-cache row: lookup key, text body and store time in milliseconds.
 */
package com.ralvadex.dm.lib.sys;

public class CacheItem {
    public long time;
    public String body;
    public String id;

    public CacheItem(String id) {
        this.id = id;
    }
}
