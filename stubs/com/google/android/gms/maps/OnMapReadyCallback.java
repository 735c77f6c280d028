// A plain stand-in for Google Play services' OnMapReadyCallback (maps), written for this project.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
