/*
 * Builds the two tabs of the accessory detail pager, dealer first and specs second. Both share one
 * arguments bundle that holds the accessory, and they are returned by position. Tab titles come
 * from the fragment's type, and AppConfig flags pick the dealer tab's label.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentManager;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.domain.StockAccessory;
import com.ralvadex.dm.lib.sys.AppConfig;

import java.util.ArrayList;
import java.util.List;

class StockAccessoryPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private Context context;

    public StockAccessoryPagerAdapter(FragmentManager fm, Context ctx, StockAccessory accessory) {
        super(fm);

        context = ctx;
        // Both fragments get this same Bundle instance, and each reads the accessory back under
        // "accessory_param_key".
        Bundle args = new Bundle();
        args.putSerializable("accessory_param_key", accessory);

        Fragment dealerTab = new DealerTabFragment();
        dealerTab.setArguments(args);
        Fragment specsTab = new SpecsTabFragment();
        specsTab.setArguments(args);

        fragments.add(dealerTab);
        fragments.add(specsTab);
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
        return getTabTitle(getItem(position));
    }

    public String getTabTitle(Fragment fragment) {
        String title = null;
        if (fragment instanceof DealerTabFragment) {
            // The flags are checked in order: dark theme, then moto centers, then demo, then the
            // default. For example, with moto centers and demo both true, the moto label wins.
            title = AppConfig.darkThemeEnabled ? context.getString(R.string.Stocks_AutocentersTab)
                    : AppConfig.motoCentersEnabled ? context.getString(R.string.Stocks_MotocentersTab)
                    : AppConfig.demoEnabled ? context.getString(R.string.Stocks_BRPcentersTab)
                    : context.getString(R.string.Stocks_DealersTab);
        } else if (fragment instanceof SpecsTabFragment) {
            title = context.getString(R.string.Stocks_SpecsTab);
        }
        // Null for any fragment that is neither tab.
        return title;
    }

}
