// A plain stand-in for the maps-utils ClusterItem, written for this project.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
