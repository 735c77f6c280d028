// A plain stand-in for Google Play services' BitmapDescriptor (maps), written for this project.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * A marker image: a bitmap, or, when there is none, a default pin in the given hue.
 */
public final class BitmapDescriptor {
    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
