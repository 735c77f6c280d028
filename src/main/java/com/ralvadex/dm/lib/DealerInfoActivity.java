/*
 * Shows a dealer's card and lets the user open one offer over it, with only one of two containers
 * visible at a time. openOffer swaps the dealer info list for the offer viewer, and onBackPressed
 * swaps back and removes the offer fragment. On save both fragments are stored through the
 * fragment manager under fixed keys, and they are looked up again on recreation. The time between
 * onStart and onStop is reported as an analytics event.
 */
package com.ralvadex.dm.lib;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.fragments.DealerInfoFragment;
import com.ralvadex.dm.lib.fragments.OfferViewerFragment;
import com.ralvadex.dm.lib.sys.AppUtils;

@SuppressLint("NewApi")
public class DealerInfoActivity extends LocationActivity implements NewsContract, ItemToggleListener {

    View listContainer;
    View offerContainer;
    private OfferViewerFragment offerFragment;
    private DealerInfoFragment dealerInfoFragment;
    private long visitStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listContainer = findViewById(R.id.ActivityDealerInfo_ListContainer);
        offerContainer = findViewById(R.id.ActivityDealerInfo_OfferContainer);

        // The offer container starts hidden; the restore branch below shows it again only if an
        // offer fragment was saved.
        offerContainer.setVisibility(View.GONE);

        listContainer.setVisibility(View.VISIBLE);
        if (savedInstanceState == null) {
            dealerInfoFragment = DealerInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.ActivityDealerInfo_ListContainer, dealerInfoFragment).commit();
        } else {
            // These lookups use the keys written in onSaveInstanceState; the offer key is present
            // only when an offer was open at save time.
            dealerInfoFragment = (DealerInfoFragment) getSupportFragmentManager().getFragment(savedInstanceState, "dealer_info_fragment");
            Fragment offerCheck = getSupportFragmentManager().getFragment(savedInstanceState, "offer_fragment");
            if (offerCheck != null) {
                offerFragment = (OfferViewerFragment) offerCheck;
                offerContainer.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
            }

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "dealer_info_fragment", dealerInfoFragment);
        if (offerFragment != null)
            getSupportFragmentManager().putFragment(outState, "offer_fragment", offerFragment);

    }

    @Override
    protected void onStart() {
        // Set before the superclass call so the measured visit spans the whole started period, up
        // to onStop.
        visitStartTime = System.currentTimeMillis();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The elapsed milliseconds of this visit, sent as the event's value.
        long timeSpent = System.currentTimeMillis() - visitStartTime;
        AppUtils.postAnalyticsEventWithValue(this, "DEALER_CARD_VISIT", null, timeSpent);

        super.onStop();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dealer_info;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open offer and makes the dealer fragment interactive again; only a
        // second back leaves the activity.
        if (offerContainer.getVisibility() == View.VISIBLE) {
            offerContainer.setVisibility(View.GONE);
            if (offerFragment != null) {
                offerFragment.setInteractive(false);
                getSupportFragmentManager().beginTransaction().remove(offerFragment).commit();
                offerFragment = null;
            }
            listContainer.setVisibility(View.VISIBLE);
            dealerInfoFragment.setInteractive(true);
        } else
            super.onBackPressed();
    }

    /**
     * Toggle callbacks are forwarded unchanged to the dealer info fragment.
     */
    @Override
    public void onItemToggled(int position, boolean checked) {
        dealerInfoFragment.onItemToggled(position, checked);
    }

    @Override
    public void openOffer(String offerId, boolean availableOnToggle, int position, boolean redemptionMode, boolean enquiryMode, Dealer dealer) {
        listContainer.setVisibility(View.GONE);
        offerContainer.setVisibility(View.VISIBLE);
        // The hidden dealer fragment stays non-interactive while the offer is on screen, and
        // replace drops any offer fragment already in that container.
        dealerInfoFragment.setInteractive(false);

        offerFragment = OfferViewerFragment.newInstance(availableOnToggle, false, offerId, position, redemptionMode, enquiryMode, dealer);
        getSupportFragmentManager().beginTransaction().replace(R.id.ActivityDealerInfo_OfferContainer, offerFragment).commit();
    }
}
