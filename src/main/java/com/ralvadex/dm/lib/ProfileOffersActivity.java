/*
 * Hosts two containers on one screen: the list fragment sits in one, and openOffer hides it and
 * puts an OfferViewerFragment in the other. Previous and next taps from the viewer come in through
 * onItemToggled and are passed to the list fragment's moveSelection. onBackPressed decides whether
 * to close the viewer or leave the activity by checking which container is visible.
 */
package com.ralvadex.dm.lib;

import android.os.Bundle;
import android.view.View;

import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.fragments.OfferViewerFragment;
import com.ralvadex.dm.lib.fragments.PersonalOffersFragment;

/**
 * The user's personal offers, opened from the profile: the list, and an offer opened in place of
 * it with previous/next, as NewsActivity does with the feed. Back closes the offer first.
 */
public class ProfileOffersActivity extends BaseActivity implements NewsContract, ItemToggleListener {

    private View listContainer;
    private View detailContainer;
    private PersonalOffersFragment listFragment;
    private OfferViewerFragment offerFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getNavigationMenu().setSelectedButton(R.id.BottomMenu_User);

        listContainer = findViewById(R.id.ActivityProfileOffers_ListContainer);
        detailContainer = findViewById(R.id.ActivityProfileOffers_DetailContainer);
        // The list fragment is added only on a fresh start. After recreation the fragment manager
        // has already restored it, so it is looked up by container id to avoid adding a second
        // copy.
        if (savedInstanceState == null) {
            listFragment = PersonalOffersFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.ActivityProfileOffers_ListContainer, listFragment).commit();
        } else {
            listFragment = (PersonalOffersFragment) getSupportFragmentManager().findFragmentById(R.id.ActivityProfileOffers_ListContainer);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_profile_offers;
    }

    @Override
    public void openOffer(String id, boolean personal, int position, boolean isFirst, boolean isLast, Dealer dealer) {
        listContainer.setVisibility(View.GONE);
        detailContainer.setVisibility(View.VISIBLE);
        offerFragment = OfferViewerFragment.newInstance(personal, false, id, position, isFirst, isLast, dealer);
        // replace swaps out any offer already shown for the new one. No back stack entry is added,
        // so onBackPressed handles closing the offer.
        getSupportFragmentManager().beginTransaction().replace(R.id.ActivityProfileOffers_DetailContainer, offerFragment).commit();
    }

    @Override
    public void onItemToggled(int position, boolean next) {
        listFragment.moveSelection(position, next);
    }

    @Override
    public void onBackPressed() {
        if (detailContainer.getVisibility() == View.VISIBLE) {
            detailContainer.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().remove(offerFragment).commit();
            listContainer.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }
}
