/*
 * Keeps a static cache of typefaces loaded from assets, keyed by asset path, so each font file is
 * created once. A failed load caches nothing and returns null, so the next call tries again.
 */
package com.ralvadex.dm.lib.sys;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {
    private static Hashtable<String,Typeface> typefaces = new Hashtable<String,Typeface>();

    public static Typeface loadTypeface(String name, Context context) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
                typefaces.put(name, typeface);
            } catch (Exception ex) {
                // Asset could not be loaded: nothing is cached and null is returned
            }
        }
        return typeface;
    }

    public static Typeface loadHeaderTypeface(Context context) {
        return loadTypeface("gfc_header.ttf", context);
    }
}
