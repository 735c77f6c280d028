/*
 * Lists the user's specials through an OfferListAdapter built over the list that
 * UserRepository.getSpecials() returns. A tapped offer opens through the host activity's
 * NewsContract, which receives the offer id, its position and whether it is first or last, so
 * moveSelection can step to neighbouring offers. The list is built once in onActivityCreated, each
 * onResume asks the repository to refresh, and the two Otto handlers only redraw the adapter.
 */
package com.ralvadex.dm.lib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralvadex.dm.lib.NewsContract;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.OfferListAdapter;
import com.ralvadex.dm.lib.user.SpecialsChangedEvent;
import com.ralvadex.dm.lib.user.SpecialsLoadedEvent;
import com.ralvadex.dm.lib.user.UserRepository;
import com.ralvadex.dm.lib.domain.UserSpecial;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.otto.Subscribe;

public class PersonalOffersFragment extends BaseFragment {
    /**
     * Created in setupList and shared by the click listener, moveSelection and both event
     * handlers.
     */
    OfferListAdapter adapter;
    /**
     * Stays null when the host activity does not implement NewsContract.
     */
    NewsContract listener;
    private ListView listView;

    public static PersonalOffersFragment newInstance() {
        return new PersonalOffersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_offers, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof NewsContract) {
            this.listener = (NewsContract) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
        // The loading indicator is hidden before the refresh starts, and
        // handlePersonalOffersLoadedEvent hides it again when the result arrives.
        UserRepository.getInstance().refreshSpecials();
    }

    @Subscribe
    public void handlePersonalOffersLoadedEvent(SpecialsLoadedEvent e) {
        hideLoading();
        this.adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void handlePersonalOfferReviewedEvent(SpecialsChangedEvent e) {
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Called from onActivityCreated, after onCreateView has inflated the layout, so the list and
     * empty-text views can be found through the activity.
     */
    protected void setupList() {
        showLoading();
        this.listView = (ListView) getActivity().findViewById(R.id.ActivityProfileOffers_List);
        // With zero specials the ListView hides itself and shows the no-offers text instead.
        this.listView.setEmptyView(getActivity().findViewById(R.id.ActivityProfileOffers_TextNoOffers));
        this.adapter = new OfferListAdapter(getContext(), UserRepository.getInstance().getSpecials());
        this.listView.setAdapter(this.adapter);
        setUpItemClicks();
    }

    protected void setUpItemClicks() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taps are ignored when ensureInternet returns false.
                if (DisplayUtils.ensureInternet(PersonalOffersFragment.this.getActivity())) {
                    UserSpecial offer = PersonalOffersFragment.this.adapter.getOffer(position);
                    NewsContract newsContract = PersonalOffersFragment.this.listener;
                    // Example with five offers: position 0 gives isFirst true, position 4 gives
                    // isLast true, and positions 1 to 3 give both false.
                    boolean isLast = true;
                    boolean isFirst = position == 0;
                    if (position != PersonalOffersFragment.this.adapter.getCount() - 1) {
                        isLast = false;
                    }
                    newsContract.openOffer(offer.specialId, true, position, isFirst, isLast, null);
                }
            }
        });
    }

    /**
     * Steps one row forward or back from currentSelection and opens that offer. From row 4 of five
     * rows going forward, newSelection 5 fails the bounds check and nothing happens, and the same
     * holds when stepping back from row 0.
     */
    public void moveSelection(int currentSelection, boolean forward) {
        int newSelection = currentSelection + (forward ? 1 : -1);
        if (newSelection < this.adapter.getCount() && newSelection >= 0) {
            UserSpecial offer = this.adapter.getOffer(newSelection);
            this.listView.setSelection(newSelection);
            if (this.listener != null) {
                this.listener.openOffer(offer.specialId, true, newSelection, newSelection == 0, newSelection == this.adapter.getCount() + -1, null);
            }
        }
    }
}
