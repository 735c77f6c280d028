/*
 * Hosts a stock car detail fragment built from this activity's intent extras. The fragment is
 * added only on first creation, because after recreation the fragment manager restores it and
 * adding it again would create a duplicate.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.StockCarDetailFragment;

public class CarDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showContent();

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            StockCarDetailFragment fragment = StockCarDetailFragment.newInstance(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.details_fragment, fragment).commit();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_car_detail;
    }
}
