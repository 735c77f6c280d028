package com.ralvadex.dm.lib.network.multigo;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

import java.util.List;
import java.util.Map;

/**
 * A gas station of the MultiGO list (/gnp). Two stations are equal when their ids are, so a
 * station received again maps to the same set entry and cache key.
 */
public class Station implements ClusterItem {

    public String id;
    public String name;
    @SerializedName("brand")
    public int brandId;
    public double latitude;
    public double longitude;
    @SerializedName("_rating")
    public Float rating;
    public Info info;
    public Extra _ex;

    private transient LatLng position;

    public static class Info {
        /** Price per fuel type id. */
        public Map<Integer, Price> prices;
        public List<Integer> serviceIds;
    }

    public static class Price {
        public float price;
        /** Seconds since the epoch. */
        public int updatedAt;
    }

    public static class Extra {
        /** Fuel type ids sold here. */
        public List<Integer> fuels;
    }

    /**
     * Built once from latitude and longitude and then reused.
     */
    @Override
    public LatLng getPosition() {
        if (position == null) {
            position = new LatLng(latitude, longitude);
        }
        return position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Station)) return false;
        Station other = (Station) o;
        return id != null ? id.equals(other.id) : other.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
