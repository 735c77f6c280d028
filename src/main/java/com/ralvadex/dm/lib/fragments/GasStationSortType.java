/*
 * Sort orders for the gas station lists, each holding a StationProfile comparator taken from
 * constants on GasStationsListFragment, which callers get through getComparator.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.profile.StationProfile;

import java.util.Comparator;

public enum GasStationSortType {
    DISTANCE(GasStationsListFragment.DISTANCE_COMPARATOR),
    PRICE(GasStationsListFragment.PRICE_COMPARATOR),
    RATING(GasStationsListFragment.NAME_COMPARATOR);

    private final Comparator<StationProfile> comparator;

    GasStationSortType(Comparator<StationProfile> comparator) {
        this.comparator = comparator;
    }

    public Comparator<StationProfile> getComparator() {
        return comparator;
    }
}
