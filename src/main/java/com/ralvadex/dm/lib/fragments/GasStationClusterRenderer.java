/*
 * Draws Station items for the fragment's cluster manager: two or more grouped stations show as a
 * cluster, and a lone station shows as a price bubble marker. Each rendered marker is recorded in
 * the fragment's two lookup maps, and the selected station's marker is tracked.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.network.multigo.Station;
import com.google.android.gms.maps.model.MarkerOptions;

class GasStationClusterRenderer extends com.google.maps.android.clustering.view.DefaultClusterRenderer<Station> {
    final GasStationsMapFragment fragment;

    public GasStationClusterRenderer(final GasStationsMapFragment fragment) {
        // Reads map and clusterManager from the fragment, so both must be set before construction,
        // as onMapReady does.
        super(fragment.getContext(), fragment.map, fragment.clusterManager);
        this.fragment = fragment;
    }

    @Override
    protected boolean shouldRenderAsCluster(final com.google.maps.android.clustering.Cluster<Station> cluster) {
        // A cluster of exactly one station is drawn as that station's own marker.
        return cluster.getSize() > 1;
    }

    @Override
    protected void onBeforeClusterItemRendered(final Station station, final MarkerOptions markerOptions) {
        // The selected station gets the selected bubble style, and the marker title is the station
        // name.
        markerOptions.icon(fragment.createMarkerIcon(station, station.equals(fragment.stationStore.getSelectedStation()))).title(station.name);
    }

    @Override
    protected void onClusterItemRendered(final Station station, final com.google.android.gms.maps.model.Marker marker) {
        fragment.markerStations.put(marker, station);
        fragment.stationMarkers.put(station.id, marker);

        // Keeps selectedMarker pointing at the fresh marker whenever the selected station is drawn
        // again.
        if (fragment.stationStore.getSelectedStation() != null && fragment.stationStore.getSelectedStation().equals(station)) {
            fragment.selectedMarker = marker;
        }
    }
}
