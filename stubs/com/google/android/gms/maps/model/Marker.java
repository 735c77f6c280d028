// A plain stand-in for Google Play services' Marker (maps), written for this project.
package com.google.android.gms.maps.model;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.List;

/**
 * A marker the map keeps in its list. Changes to it ask the map to redraw; remove() takes it off
 * the map.
 */
public final class Marker {
    /** Side of the default pin in pixels. */
    private static final int PIN_SIZE = 32;

    private final LatLng position;
    private final String title;
    private final String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private final List<Marker> owner;
    private final Runnable changed;

    /**
     * Made by the stand-in GoogleMap: owner is the map's marker list, changed redraws the map.
     */
    public Marker(MarkerOptions options, List<Marker> owner, Runnable changed) {
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
        this.owner = owner;
        this.changed = changed;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed.run();
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
        changed.run();
    }

    public void remove() {
        if (owner.remove(this)) {
            changed.run();
        }
    }

    /**
     * Stand-in helper for the map view: the box the marker covers when its position is at the
     * given screen point.
     */
    public RectF getScreenBounds(Point at) {
        float width = PIN_SIZE;
        float height = PIN_SIZE;
        if (icon != null && icon.bitmap != null) {
            width = icon.bitmap.getWidth();
            height = icon.bitmap.getHeight();
        }
        float left = at.x - anchorU * width;
        float top = at.y - anchorV * height;
        return new RectF(left, top, left + width, top + height);
    }

    /**
     * Stand-in helper for the map view: draws the icon, or a solid pin in the icon's hue.
     */
    public void draw(Canvas canvas, Point at, Paint paint) {
        RectF box = getScreenBounds(at);
        if (icon != null && icon.bitmap != null) {
            canvas.drawBitmap(icon.bitmap, box.left, box.top, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.HSVToColor(new float[]{icon == null ? 0f : icon.hue, 1f, 0.9f}));
            canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(box.centerX(), box.centerY(), box.width() / 2 - 1, paint);
        }
    }
}
