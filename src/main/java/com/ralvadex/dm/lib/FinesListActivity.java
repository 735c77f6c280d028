package com.ralvadex.dm.lib;

import android.os.Bundle;

import com.ralvadex.dm.lib.domain.FineDetail;
import com.ralvadex.dm.lib.fragments.FineDetailFragment;
import com.ralvadex.dm.lib.fragments.FineDetailListener;
import com.ralvadex.dm.lib.fragments.FinesListFragment;

import java.util.ArrayList;
import java.util.List;

public class FinesListActivity extends BaseActivity implements FineDetailListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showContent();

        // Stays an empty list when no "fine_details" extra is passed.
        List<FineDetail> details = new ArrayList<>();
        Bundle params = getIntent().getExtras();
        if (params != null)
            if (params.containsKey("fine_details"))
                details = (List<FineDetail>) params.getSerializable("fine_details");

        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ActivityFinesList_Fragment, FinesListFragment.newInstance(details))
                    .addToBackStack(null)
                    .commit();

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_fines_list;
    }

    @Override
    public void onFineDetailSelected(FineDetail detail) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ActivityFinesList_Fragment, FineDetailFragment.newInstance(detail))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // While the container holds the FinesListFragment, back finishes the activity.
        // super.onBackPressed still runs afterwards.
        if (getSupportFragmentManager().findFragmentById(R.id.ActivityFinesList_Fragment) instanceof FinesListFragment){
            finish();
        }
        super.onBackPressed();
    }
}
