// A plain stand-in for Google Play services' CameraUpdate (maps), written for this project.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move: to a target, to a zoom, or to fit bounds in the view with padding.
 */
public final class CameraUpdate {
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /**
     * The camera after this move, from the current one and the view size in pixels. Fitting bounds
     * needs a laid-out view.
     */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds == null) {
            return CameraPosition.fromLatLngZoom(target != null ? target : current.target,
                    clamp(Float.isNaN(zoom) ? current.zoom : zoom));
        }
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0."
                    + " Layout has not yet occurred for the map view.");
        }
        double spanX = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
        if (spanX < 0) {
            spanX += 1;
        }
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double spanY = south - north;
        double availableX = Math.max(1, width - 2 * padding);
        double availableY = Math.max(1, height - 2 * padding);
        double zoomX = spanX > 0 ? Math.log(availableX / (spanX * Projection.TILE_SIZE)) / Math.log(2) : MAX_ZOOM;
        double zoomY = spanY > 0 ? Math.log(availableY / (spanY * Projection.TILE_SIZE)) / Math.log(2) : MAX_ZOOM;
        LatLng center = new LatLng(Projection.latitudeOf((north + south) / 2), bounds.getCenter().longitude);
        return CameraPosition.fromLatLngZoom(center, clamp((float) Math.min(zoomX, zoomY)));
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
