/*
 * Supplies the two pages of the station profile pager: services at position 0 and reviews at
 * position 1, each created fresh by getItem. Titles come from string resources, and the reviews
 * title is formatted with the current number of selected comments, so it can change whenever the
 * pager is notified of new data.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;

class GasStationPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    Context context;

    public GasStationPagerAdapter(android.support.v4.app.FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = ServicesFragment.newInstance();
                break;
            case 1:
                fragment = CommentsFragment.newInstance();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, which must stay in step with the cases handled in getItem and
        // getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String str = null;
        switch (position) {
            case 0:
                str = context.getString(R.string.FuelStaionServices);
                break;
            case 1:
                str = context.getString(R.string.FuelStaionReviews,
                        GasStationManager.getInstance().getSelectedComments().size());
                break;
        }
        return str;
    }
}
