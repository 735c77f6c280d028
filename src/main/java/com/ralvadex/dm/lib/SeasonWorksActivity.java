/*
 * Shows a SeasonWorksFragment in the content container and passes the launching intent's extras as
 * its arguments.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.SeasonWorksFragment;

public class SeasonWorksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();
        // Skipped on recreation, because the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            SeasonWorksFragment listFragment = SeasonWorksFragment.newInstance();
            listFragment.setArguments(getIntent().getExtras());
            //noinspection ConstantConditions
            getSupportFragmentManager().beginTransaction().add(R.id.content, listFragment).commit();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_season_works;
    }
}
