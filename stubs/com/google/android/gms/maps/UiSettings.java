// A plain stand-in for Google Play services' UiSettings (maps), written for this project.
package com.google.android.gms.maps;

/**
 * Keeps the map control switches it is given; the plain map view draws no controls.
 */
public final class UiSettings {
    private boolean zoomControlsEnabled;
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
