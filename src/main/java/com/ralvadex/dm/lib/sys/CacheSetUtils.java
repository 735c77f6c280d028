/*
 * Stores a set of strings as a single text row in the response cache under a caller-chosen key and
 * reads it back, using DataLoader for the set/string conversion.
 */
package com.ralvadex.dm.lib.sys;

import java.util.HashSet;
import java.util.Set;

public class CacheSetUtils {

    public static void saveStringSet(DatabaseManager cache, String id, Set<String> set) {
        CacheItem item = new CacheItem(id);
        // Deleting first lets the insert below write the new body rather than meet the old row;
        // time is left at 0.
        cache.deleteResponseCacheItem(item);
        item.body = DataLoader.setToString(set);
        cache.insertResponseCacheItem(item);
    }

    public static Set<String> loadStringSet(DatabaseManager cache, String id) {
        CacheItem item = cache.getResponseCacheItem(id);
        if (item != null) {
            return DataLoader.stringToSet(item.body);
        } else {
            return new HashSet<String>();
        }
    }
}
