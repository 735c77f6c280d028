/*
 * Hosts an AdvancedStockAccessoriesSearchFragment built from the launching intent's extras.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.AdvancedStockAccessoriesSearchFragment;

public class AdvancedStockAccessoriesSearchActivity extends BaseActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so replacing again would duplicate it.
        if(savedInstanceState == null) {
            AdvancedStockAccessoriesSearchFragment fk = AdvancedStockAccessoriesSearchFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fk).commit();
        }
    }


    @Override protected int getContentLayoutId() {
        return R.layout.activity_advanced_stock_accessories_search;
    }
}
