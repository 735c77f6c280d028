/*
 * Hosts an AdvancedStockCarsSearchFragment in R.id.content, built from the intent's extras.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.AdvancedStockCarsSearchFragment;

public class AdvancedStockSearchActivity extends BaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        // Skipped on recreation because the fragment manager restores the fragment already added.
        if(savedInstanceState == null) {
            AdvancedStockCarsSearchFragment f = AdvancedStockCarsSearchFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content, f).commit();
        }
    }
    @Override protected int getContentLayoutId() {
        return R.layout.activity_stock_search;
    }
}
