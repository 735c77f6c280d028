package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.network.multigo.Station;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Draws each station as a price bubble and registers its marker in the fragment's two lookup maps.
 * It must be built after fragment.map and fragment.clusterManager are set.
 */
class GasStationClusterRenderer extends com.google.maps.android.a.b.b_2<Station> {
    final GasStationsMapFragment fragment;

    public GasStationClusterRenderer(final GasStationsMapFragment fragment) {
        super(fragment.h(), fragment.map, fragment.clusterManager);
        this.fragment = fragment;
    }

    @Override
    protected boolean a(final com.google.maps.android.a.a_2<Station> cluster) {
        return cluster.c() > 1;
    }

    @Override
    protected void a(final Station station, final MarkerOptions markerOptions) {
        markerOptions.a(fragment.createMarkerIcon(station, station.equals(fragment.stationStore.getSelectedStation()))).a(station.name);
    }

    @Override
    protected void a(final Station station, final com.google.android.gms.maps.model.e marker) {
        fragment.markerStations.put(marker, station);
        fragment.stationMarkers.put(station.id, marker);

        // A re-drawn selected station becomes selectedMarker again, so the selection survives
        // re-clustering.
        if (fragment.stationStore.getSelectedStation() != null && fragment.stationStore.getSelectedStation().equals(station)) {
            fragment.selectedMarker = marker;
        }
    }
}
