// Part of the plain stand-in for Google Play services maps, written for this project: the view a SupportMapFragment shows.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * Draws a map's lines, markers and open info window on a plain background. A drag moves the
 * camera; a tap goes to the info window, else to the top marker under it, else to the map.
 */
final class PlainMapView extends View {
    private static final int BACKGROUND = 0xffe8e4d8;

    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    PlainMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setBackgroundColor(BACKGROUND);
        map.attach(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.onViewSizeChanged(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            Path path = new Path();
            boolean first = true;
            for (LatLng point : line.getPoints()) {
                Point p = projection.toScreenLocation(point);
                if (first) {
                    path.moveTo(p.x, p.y);
                    first = false;
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            marker.draw(canvas, projection.toScreenLocation(marker.getPosition()), paint);
        }
        Marker infoMarker = map.getInfoWindowMarker();
        if (infoMarker != null) {
            RectF box = infoWindowBox(infoMarker, projection);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(box, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(box, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            float line = textSize() * 1.3f;
            float y = box.top + 6 * density + textSize();
            for (String text : infoLines(infoMarker)) {
                canvas.drawText(text, box.left + 6 * density, y, paint);
                y += line;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger drags and taps are handled. Unlike the real map view, no pinch,
        // double-tap or two-finger gesture zooms, tilts or rotates, and the GoogleMapOptions
        // gesture switches are not consulted.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    map.panBy(lastX - event.getX(), lastY - event.getY());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.notifyCameraChange();
                } else {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        Marker infoMarker = map.getInfoWindowMarker();
        if (infoMarker != null && infoWindowBox(infoMarker, projection).contains(x, y)) {
            map.clickInfoWindow(infoMarker);
            return;
        }
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            if (marker.getScreenBounds(projection.toScreenLocation(marker.getPosition())).contains(x, y)) {
                map.clickMarker(marker);
                return;
            }
        }
        map.clickMap(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
    }

    private float textSize() {
        return 14 * density;
    }

    private String[] infoLines(Marker marker) {
        if (marker.getSnippet() == null) {
            return new String[]{marker.getTitle()};
        }
        return new String[]{marker.getTitle(), marker.getSnippet()};
    }

    /** The info window sits centred above the marker. */
    private RectF infoWindowBox(Marker marker, Projection projection) {
        RectF markerBox = marker.getScreenBounds(projection.toScreenLocation(marker.getPosition()));
        paint.setTextSize(textSize());
        float width = 0;
        String[] lines = infoLines(marker);
        for (String text : lines) {
            width = Math.max(width, paint.measureText(text));
        }
        width += 12 * density;
        float height = lines.length * textSize() * 1.3f + 12 * density;
        float bottom = markerBox.top - 4 * density;
        return new RectF(markerBox.centerX() - width / 2, bottom - height, markerBox.centerX() + width / 2, bottom);
    }
}
