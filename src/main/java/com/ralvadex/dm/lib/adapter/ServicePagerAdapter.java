/*
 * Fragment pager with one vehicle page per available category, in the given order. Each fragment
 * is created once in the constructor. categories is kept parallel to fragments, so one position
 * gives both a page and its title.
 */
package com.ralvadex.dm.lib.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.VehicleCategory;
import com.ralvadex.dm.lib.fragments.CarsFragmentBase;
import com.ralvadex.dm.lib.sys.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ServicePagerAdapter extends FragmentPagerAdapter {
    private Context context;
    List<Fragment> fragments = new ArrayList<>();
    private List<VehicleCategory> categories = new ArrayList<>();

    public ServicePagerAdapter(FragmentManager fm, Context context, List<VehicleCategory> availableCategories) {
        super(fm);
        // addPage does not use context, so assigning it after this loop still sets it before
        // getPageTitle needs it.
        for (VehicleCategory c : availableCategories)
            addPage(c);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        VehicleCategory category = categories.get(position);
        int res;
        // motoMode wins over brpMode; the auto title is used only when both are false.
        if (category == VehicleCategory.NEW_CARS)
            res = AppConfig.motoMode ? R.string.Service_NewMoto :
                    ((AppConfig.brpMode) ? R.string.Service_NewBRP : R.string.Service_NewAuto);
        else if (category == VehicleCategory.USED_CARS)
            res = AppConfig.motoMode ? R.string.Service_OldMoto :
                    ((AppConfig.brpMode) ? R.string.Service_OldBRP : R.string.Service_OldAuto);
        else if (category == VehicleCategory.ACCESSORIES)
            res = R.string.Stocks_AccessoriesPageTitle;
        else res = -1;
        // Only the three listed categories have titles; any other leaves res at -1, and getString
        // throws Resources.NotFoundException for it.
        return context.getString(res);
    }

    private void addPage(VehicleCategory category) {
        CarsFragmentBase fragment =
                CarsFragmentBase.createFragment(category);
        fragments.add(fragment);
        categories.add(category);
    }
}
