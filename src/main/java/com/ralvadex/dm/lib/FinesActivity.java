package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.FinesFragment;

public class FinesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        // Runs only on a fresh start, not when the activity is recreated from saved state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ActivityFines_Fragment, FinesFragment.newInstance())
                    .commit();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fines;
    }
}
