/*
 * Supplies the two tabs of the stock car details screen, a dealer tab at position 0 and a specs
 * tab otherwise. Each tab is built with the same argument bundle taken from the owning
 * StockCarDetailFragment.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ralvadex.dm.lib.R;

/**
 * Pager adapater for stock car details screen
 */
class CarDetailsPagerAdapter extends FragmentPagerAdapter {
    final StockCarDetailFragment owner;
    Context context;

    public CarDetailsPagerAdapter(StockCarDetailFragment owner, FragmentManager fm, Context context) {
        super(fm);
        this.owner = owner;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f;
        // Any position other than 0 yields the specs tab, and getCount limits positions to 0 and
        // 1. Every tab gets the owner's carId, car and newCarsFlag as they are when the tab is
        // created.
        if (position == 0) {
            f = new CarDealerTabFragment();
        } else {
            f = new CarSpecsTabFragment();
        }
        Bundle args = new Bundle();
        args.putString("car_id", owner.carId);
        args.putSerializable("car", owner.car);
        args.putBoolean("new_cars_flag", owner.newCarsFlag);
        f.setArguments(args);

        return f;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String result = "";
        // The first matching flag picks the dealer-tab title, in the order dark theme, motocenter,
        // demo, with the plain dealers title as fallback; positions other than 0 and 1 get an
        // empty title.
        if (position == 0) {
            if (com.ralvadex.dm.lib.sys.AppConfig.darkThemeEnabled) {
                result = context.getString(R.string.Stocks_AutocentersTab);
            } else if (com.ralvadex.dm.lib.sys.AppConfig.motocenterEnabled) {
                result = context.getString(R.string.Stocks_MotocentersTab);
            } else if (com.ralvadex.dm.lib.sys.AppConfig.demoEnabled) {
                result = context.getString(R.string.Stocks_BRPcentersTab);
            } else {
                result = context.getString(R.string.Stocks_DealersTab);
            }
        } else if (position == 1) {
            result = context.getString(R.string.Stocks_SpecsTab);
        }
        return result;
    }
}
