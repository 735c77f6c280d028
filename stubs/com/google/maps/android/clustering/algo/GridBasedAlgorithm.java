// A plain stand-in for the maps-utils GridBasedAlgorithm, written for this project.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Puts the items into square cells of GRID_SIZE pixels on a Web Mercator world that is 256
 * pixels wide at zoom 0; each occupied cell is one cluster, placed at the cell's centre.
 */
public class GridBasedAlgorithm<T extends ClusterItem> {
    private static final int GRID_SIZE = 100;

    /**
     * This set is not synchronised, unlike maps-utils, whose item set is synchronised so that
     * items can be added from other threads.
     */
    private final Set<T> items = new LinkedHashSet<>();

    public void addItem(T item) {
        items.add(item);
    }

    public void clearItems() {
        items.clear();
    }

    public Collection<T> getItems() {
        return new ArrayList<>(items);
    }

    public Set<? extends Cluster<T>> getClusters(double zoom) {
        long cells = (long) Math.ceil(256 * Math.pow(2, Math.floor(zoom)) / GRID_SIZE);
        Map<Long, GridCluster<T>> byCell = new LinkedHashMap<>();
        for (T item : items) {
            LatLng position = item.getPosition();
            double x = (position.longitude + 180.0) / 360.0;
            // Latitude is clamped to the Mercator limit before projecting, unlike the maps-utils
            // projection, which takes it unclamped, so there a pole projects to an infinite row.
            double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, position.latitude))));
            double y = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
            long cellX = Math.min(cells - 1, (long) (x * cells));
            long cellY = Math.min(cells - 1, Math.max(0, (long) (y * cells)));
            Long key = cellX * cells + cellY;
            GridCluster<T> cluster = byCell.get(key);
            if (cluster == null) {
                double centreY = (cellY + 0.5) / cells;
                double latitude = 90.0 - 360.0 * Math.atan(Math.exp((centreY - 0.5) * 2 * Math.PI)) / Math.PI;
                cluster = new GridCluster<>(new LatLng(latitude, (cellX + 0.5) / cells * 360.0 - 180.0));
                byCell.put(key, cluster);
            }
            cluster.items.add(item);
        }
        return new HashSet<>(byCell.values());
    }

    private static final class GridCluster<T extends ClusterItem> implements Cluster<T> {
        private final LatLng position;
        final List<T> items = new ArrayList<>();

        GridCluster(LatLng position) {
            this.position = position;
        }

        @Override
        public LatLng getPosition() {
            return position;
        }

        @Override
        public Collection<T> getItems() {
            return items;
        }

        @Override
        public int getSize() {
            return items.size();
        }
    }
}
