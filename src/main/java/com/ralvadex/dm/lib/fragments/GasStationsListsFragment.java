/*
 * Hosts a tab bar over a view pager of station list pages built by DealerSortPagerAdapter.
 * Selecting a tab moves the pager and logs an analytics event, and reselecting the current tab
 * asks its cached page, when that is a GasStationsListFragment, to scroll to the top.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.DealerSortPagerAdapter;
import com.ralvadex.dm.lib.sys.Analytics;

public class GasStationsListsFragment extends BaseFragment {

    DealerSortPagerAdapter pagerAdapter;

    public static GasStationsListsFragment newInstance() {
        return new GasStationsListsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gas_stations_lists, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewPager pager = (ViewPager) view.findViewById(R.id.Gas_StationsLists);
        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.Gas_StationsListsTabs);

        // The child fragment manager ties the pages' lifecycle to this fragment.
        pagerAdapter =
                new DealerSortPagerAdapter(
                        getChildFragmentManager(),
                        getActivity());

        pager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(pager);

        // Opens on the page at index 1, not the first tab.
        pager.setCurrentItem(1);
        // Keeps up to as many offscreen pages on each side as there are sort types, so pages are
        // kept rather than destroyed when they leave the screen.
        pager.setOffscreenPageLimit(GasStationSortType.values().length);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is moved here by hand because setting this listener replaces the one
                // that setupWithViewPager installed.
                pager.setCurrentItem(tab.getPosition());
                // Every position falls to the default branch, so each tab logs the same event
                // values.
                switch (tab.getPosition()){
                    default:
                        Analytics.trackEvent("GasStationsListSortType", "Type", "Nearest");
                        break;
                }
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                //no-op
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
                // Null when the adapter has not created or cached the page at that position.
                Fragment fragment = pagerAdapter.getCachedFragment(tab.getPosition());

                if (fragment != null && fragment instanceof GasStationsListFragment) {
                    ((GasStationsListFragment) fragment).scrollToTop();
                }
            }
        });
    }
}
