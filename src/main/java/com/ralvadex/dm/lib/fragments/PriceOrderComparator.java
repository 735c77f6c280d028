/*
 * Stateless singleton comparator that sorts station profiles by ascending price, delegating to
 * GasStationsListFragment.compareByPrice, which puts stations with a zero price last.
 */
package com.ralvadex.dm.lib.fragments;

import com.ralvadex.dm.lib.profile.StationProfile;

import java.util.Comparator;

/**
 * Сортировка АЗС по стоимости топлива
 */

final class PriceOrderComparator implements Comparator<StationProfile> {
    private static final PriceOrderComparator INSTANCE = new PriceOrderComparator();

    private PriceOrderComparator() {
    }

    public static Comparator<StationProfile> getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(StationProfile lhs, StationProfile rhs) {
        return GasStationsListFragment.compareByPrice(lhs, rhs);
    }
}
