// A plain stand-in for Google Play services' VisibleRegion (maps), written for this project.
package com.google.android.gms.maps.model;

/**
 * The part of the earth the map view shows.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
