/*
 * Hosts a StockResultFragment in the result_fragment container, passing it this activity's intent
 * extras unchanged as its arguments when the activity is created.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.StockResultFragment;

public class StockResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();

        Bundle arguments = getIntent().getExtras();

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.result_fragment, StockResultFragment.newInstance(arguments))
                .commit();
    }


    @Override protected int getContentLayoutId() {
        return R.layout.activity_stock_result;
    }

}
