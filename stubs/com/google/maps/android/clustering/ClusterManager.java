// A plain stand-in for the maps-utils ClusterManager, written for this project.
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.GridBasedAlgorithm;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Groups the items it is given with its algorithm at the camera's zoom and has the renderer put
 * them on the map. cluster() works at once on the calling thread; a zoom change re-clusters.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener {

    public interface OnClusterClickListener<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);
    }

    public interface OnClusterItemClickListener<T extends ClusterItem> {
        boolean onClusterItemClick(T item);
    }

    private final GoogleMap map;
    private GridBasedAlgorithm<T> algorithm = new GridBasedAlgorithm<>();
    private DefaultClusterRenderer<T> renderer;
    private OnClusterClickListener<T> clusterClickListener;
    private OnClusterItemClickListener<T> clusterItemClickListener;
    private float clusteredZoom = -1;

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.renderer = new DefaultClusterRenderer<>(context, map, this);
    }

    public void setRenderer(DefaultClusterRenderer<T> renderer) {
        this.renderer.onRemove();
        this.renderer = renderer;
    }

    /** The items given so far move to the new algorithm. */
    public void setAlgorithm(GridBasedAlgorithm<T> algorithm) {
        for (T item : this.algorithm.getItems()) {
            algorithm.addItem(item);
        }
        this.algorithm = algorithm;
    }

    public void addItem(T item) {
        algorithm.addItem(item);
    }

    public void clearItems() {
        algorithm.clearItems();
    }

    public void cluster() {
        clusteredZoom = map.getCameraPosition().zoom;
        renderer.onClustersChanged(algorithm.getClusters(clusteredZoom));
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (position.zoom != clusteredZoom) {
            cluster();
        }
    }

    /** A tap on one of the renderer's markers goes to the cluster or item listener. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Cluster<T> cluster = renderer.getCluster(marker);
        if (cluster != null) {
            return clusterClickListener != null && clusterClickListener.onClusterClick(cluster);
        }
        T item = renderer.getClusterItem(marker);
        if (item != null) {
            return clusterItemClickListener != null && clusterItemClickListener.onClusterItemClick(item);
        }
        return false;
    }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        clusterClickListener = listener;
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        clusterItemClickListener = listener;
    }
}
