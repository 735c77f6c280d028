/*
 * Stateless singleton comparator that puts station profiles in descending rating order by
 * delegating to GasStationsListFragment.compareByName, which swaps its arguments.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.profile.StationProfile;

import java.util.Comparator;

/**
 * Сортировка АЗС по убыванию рейтинга
 */

final class NameOrderComparator implements Comparator<StationProfile> {
    private static final NameOrderComparator INSTANCE = new NameOrderComparator();

    private NameOrderComparator() {
    }

    public static Comparator<StationProfile> getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(StationProfile lhs, StationProfile rhs) {
        return GasStationsListFragment.compareByName(lhs, rhs);
    }
}
