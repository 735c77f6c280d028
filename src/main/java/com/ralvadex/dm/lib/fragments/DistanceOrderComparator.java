/*
 * Stateless singleton comparator that orders station profiles by ascending distance, delegating to
 * GasStationsListFragment.compareByDistance so the rule lives in one place.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.profile.StationProfile;

import java.util.Comparator;

/**
 * Сортировка АЗС по удаленности
 */
final class DistanceOrderComparator implements Comparator<StationProfile> {
    private static final DistanceOrderComparator INSTANCE = new DistanceOrderComparator();

    private DistanceOrderComparator() {
    }

    public static Comparator<StationProfile> getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(StationProfile lhs, StationProfile rhs) {
        return GasStationsListFragment.compareByDistance(lhs, rhs);
    }
}
