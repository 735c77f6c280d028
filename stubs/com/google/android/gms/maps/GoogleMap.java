// A plain stand-in for Google Play services' GoogleMap (maps), written for this project.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: it keeps the markers, lines and camera it is given, shows them on the plain
 * view of its SupportMapFragment, and calls the listeners as a map does. The map counts as loaded
 * once its view has a size; camera changes are reported on the main thread after each move.
 */
public final class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** The markers on the map, oldest first. */
    public final List<Marker> markers = new ArrayList<>();
    /** The lines on the map, oldest first. */
    public final List<Polyline> polylines = new ArrayList<>();

    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), CameraUpdate.MIN_ZOOM);
    private final UiSettings uiSettings = new UiSettings();
    private boolean trafficEnabled;
    private boolean myLocationEnabled;

    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedCallback mapLoadedCallback;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private int width;
    private int height;
    private boolean loaded;
    private Marker infoWindowMarker;

    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.postInvalidate();
            }
        }
    };

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera, width, height));
    }

    /** Lands at once; the camera change is reported as after an animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, width, height);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        infoWindowMarker = null;
        redraw.run();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Called once, when the map has loaded, or at once (on the main thread) if it already has. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (loaded) {
            mapLoadedCallback = null;
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMapLoaded();
                    }
                });
            }
        } else {
            mapLoadedCallback = callback;
        }
    }

    // What follows is used by the stand-in's map view.

    void attach(View view) {
        this.view = view;
    }

    void onViewSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (!loaded && width > 0 && height > 0) {
            loaded = true;
            notifyCameraChange();
            final OnMapLoadedCallback callback = mapLoadedCallback;
            mapLoadedCallback = null;
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMapLoaded();
                    }
                });
            }
        }
    }

    void setCamera(CameraPosition position) {
        camera = position;
        redraw.run();
        notifyCameraChange();
    }

    /** Moves the target by a drag of dx, dy pixels; the change is reported when the drag ends. */
    void panBy(float dx, float dy) {
        LatLng target = getProjection().fromScreenLocation(
                new Point(Math.round(width / 2f + dx), Math.round(height / 2f + dy)));
        camera = CameraPosition.fromLatLngZoom(target, camera.zoom);
        redraw.run();
    }

    void notifyCameraChange() {
        final CameraPosition position = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(position);
                }
            }
        });
    }

    Marker getInfoWindowMarker() {
        return markers.contains(infoWindowMarker) ? infoWindowMarker : null;
    }

    /** A tap on a marker: the listener first; unless it consumes the tap, the info window opens and the camera centres on the marker. */
    void clickMarker(Marker marker) {
        boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!consumed) {
            if (marker.getTitle() != null) {
                infoWindowMarker = marker;
            }
            setCamera(CameraPosition.fromLatLngZoom(marker.getPosition(), camera.zoom));
        }
    }

    void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    void clickMap(LatLng point) {
        infoWindowMarker = null;
        redraw.run();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
