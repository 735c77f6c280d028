package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.fragments.GasStationSortType;
import com.ralvadex.dm.lib.fragments.GasStationsListFragment;

import java.util.WeakHashMap;

/**
 * Three pages, each a GasStationsListFragment with its own sort type. Live pages are tracked by
 * position for getCachedFragment.
 */
public class DealerSortPagerAdapter extends FragmentPagerAdapter {
    private final Context context;
    private WeakHashMap<Integer, Fragment> fragmentCache;

    /**
     * Constructor of <code>DealerSortPagerAdapter</code>.
     *
     * @param context context used to resolve the page titles
     */
    public DealerSortPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
        fragmentCache = new WeakHashMap<>();
    }

    // Creates the list fragment for the tab at the given position
    @Override
    public Fragment getItem(int position) {
        GasStationsListFragment fragment;
        switch (position) {
            case 0:
                // Position 0 sorts by distance and 1 by price. Any other position sorts by rating,
                // which matches the titles only for positions 0 to 2.
                fragment = GasStationsListFragment.newInstance(GasStationSortType.DISTANCE);
                break;
            case 1:
                fragment = GasStationsListFragment.newInstance(GasStationSortType.PRICE);
                break;
            default:
                fragment = GasStationsListFragment.newInstance(GasStationSortType.RATING);
                break;
        }
        return fragment;
    }

    // Number of tabs
    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem(int) and getPageTitle(int).
        return 3;
    }

    // Tab title
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch (position) {
            case 0:
                title = context.getString(R.string.DistanceSort);
                break;
            case 1:
                title = context.getString(R.string.PriceSort);
                break;
            case 2:
                title = context.getString(R.string.RatingSort);
                break;
            default:
                // Positions past 2 get no title.
                title = null;
                break;
        }
        return title;
    }

    // Instantiates the page and remembers its fragment
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Caches the instance the superclass returns, which is the page actually attached at this
        // position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, fragment);
        return fragment;
    }

    // Destroys the page and forgets its fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is removed before super.destroyItem runs, so getCachedFragment no longer returns this
        // page.
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null for positions with no page currently instantiated.
     */
    public Fragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }
}
