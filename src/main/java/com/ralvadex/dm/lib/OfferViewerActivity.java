/*
 * Shows a single offer: an OfferViewerFragment built from this activity's intent extras is placed
 * into its container, and every activity result is passed on to that fragment.
 */
package com.ralvadex.dm.lib;

import android.content.Intent;
import android.os.Bundle;

import com.ralvadex.dm.lib.fragments.OfferViewerFragment;

public class OfferViewerActivity extends BaseActivity {

    OfferViewerFragment offerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        offerFragment = OfferViewerFragment.newInstance(intent.getExtras(), -1 );
        getSupportFragmentManager().beginTransaction().replace(R.id.ActivityOfferViewer_Container, offerFragment).commit();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_offer_viewer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // The fragment receives the same request code, result code and intent that reached this
        // activity.
        if ( offerFragment != null ) offerFragment.onActivityResult( requestCode, resultCode, intent );
    }
}
