/*
 * The dealer is taken from the activity intent or, without one, from the first dealer of a
 * repository load. Both paths end in bindDealer, which fills the card, phone and staff views and
 * then starts loadOffers, whose result feeds bindOffers. The interactive flag gates the staff and
 * offer taps and the options menu. Offer positions are indexes into the shared offers list, used
 * by both openOffer and onItemToggled.
 */
package com.ralvadex.dm.lib.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvadex.dm.lib.BaseActivity;
import com.ralvadex.dm.lib.EmployeeListActivity;
import com.ralvadex.dm.lib.NewsContract;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.dealers.DealerRepository;
import com.ralvadex.dm.lib.dialog.DealerFeedbackDialog;
import com.ralvadex.dm.lib.dialog.PhoneListDialog;
import com.ralvadex.dm.lib.domain.Dealer;
import com.ralvadex.dm.lib.domain.DealerSpecial;
import com.ralvadex.dm.lib.domain.DmList;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.network.DmSpiceRequest;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.ErrorReportingSubscriber;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer card shown by DealerInfoActivity: the dealer (its "dealer" extra, or the network's
 * first dealer when the Dealers tab opens the card without one), its phones, staff and offers. An
 * offer opens in place through the host's NewsContract; the host's next and previous arrows step
 * through the offers with onItemToggled.
 */
public class DealerInfoFragment extends BaseFragment {

    /**
     * Null until bound. Menu handling checks it because the menu exists before a load finishes.
     */
    private Dealer dealer;
    /**
     * Starts empty, not null, so onItemToggled and bindOffers work before offers arrive. Each load
     * result replaces it.
     */
    private List<DealerSpecial> offers = new ArrayList<>();
    /**
     * Read on every staff and offer tap, not when the listeners are built.
     */
    private boolean interactive = true;

    private View contentPanel;
    private FrameLayout cardContainer;
    private View phoneButton;
    private View offersPanel;
    private LinearLayout offersContainer;
    private View employeeTitle;
    private View employeeList;

    public static DealerInfoFragment newInstance() {
        return new DealerInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dealer_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentPanel = view.findViewById(R.id.ActivityDealerInfo_PanelContent);
        cardContainer = (FrameLayout) view.findViewById(R.id.ActivityDealerInfo_DealerCard);
        phoneButton = view.findViewById(R.id.ActivityDealerInfo_ButtonPhone);
        offersPanel = view.findViewById(R.id.ActivityDealerInfo_OffersPanel);
        offersContainer = (LinearLayout) view.findViewById(R.id.ActivityDealerInfo_OffersContainer);
        employeeTitle = view.findViewById(R.id.ActivityDealerInfo_EmployeeListTitle);
        employeeList = view.findViewById(R.id.ActivityDealerInfo_EmployeeList);
        // The menu is enabled before the dealer is known, which is why onOptionsItemSelected
        // checks for null.
        setHasOptionsMenu(true);

        // Read from the host activity's intent, not from fragment arguments.
        dealer = (Dealer) getActivity().getIntent().getSerializableExtra("dealer");
        if (dealer != null) {
            bindDealer();
        } else {
            // first() takes only the first emitted list. The subscription is kept so onDestroyView
            // can cancel it.
            addSubscription(DealerRepository.getInstance().loadDealers(true, true).first()
                    .subscribe(new ErrorReportingSubscriber<List<Dealer>>() {
                        @Override
                        public void onNext(List<Dealer> dealers) {
                            // A null or empty list leaves the dealer null. bindDealer then never
                            // runs, so loading stays shown and no offers load.
                            if (dealers != null && !dealers.isEmpty()) {
                                dealer = dealers.get(0);
                                bindDealer();
                            }
                        }
                    }));
        }
    }

    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    private void addSubscription(rx.Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        // clear() unsubscribes the current subscriptions but keeps the composite usable, so a
        // recreated view can add new ones. unsubscribe() would cancel every later addition at
        // once.
        subscriptions.clear();
        super.onDestroyView();
    }

    private void bindDealer() {
        // Inflated with cardContainer for layout params but not attached. Removing old views first
        // means a second bind still leaves one card.
        View card = getLayoutInflater().inflate(R.layout.item_dealer_card_simple, cardContainer, false);
        cardContainer.removeAllViews();
        cardContainer.addView(card);
        DisplayUtils.bindDealerItem(getContext(), card, dealer,
                AppUtils.dpToPixels(getContext(), AppConfig.panoramaAspectRatio));
        // A tap on the address navigates to the dealer (DisplayUtils.openNavigationTo).
        card.findViewById(R.id.ItemDealer_pnRowDistance).setOnClickListener(v ->
                DisplayUtils.openNavigationTo(getContext(), new LatLng(dealer.address.lat, dealer.address.lon), dealer));

        // Without phones the button is hidden. With phones the dialog gets the list and the dealer
        // id.
        if (dealer.phones != null && !dealer.phones.isEmpty()) {
            phoneButton.setOnClickListener(v ->
                    new PhoneListDialog(getActivity(), dealer.phones, dealer.dealerId).show());
        } else {
            phoneButton.setVisibility(View.GONE);
        }

        // Staff shows only for a non-null, non-empty departments list. The listener is set either
        // way, but a hidden view gets no taps.
        boolean hasStaff = dealer.departments != null && !dealer.departments.isEmpty();
        employeeTitle.setVisibility(hasStaff ? View.VISIBLE : View.GONE);
        employeeList.setVisibility(hasStaff ? View.VISIBLE : View.GONE);
        employeeList.setOnClickListener(v -> {
            if (!interactive) return;
            Intent intent = new Intent(getActivity(), EmployeeListActivity.class);
            // The whole dealer travels as the "dealer" extra.
            intent.putExtra("dealer", dealer);
            startActivity(intent);
        });

        // Loading is hidden once the card is bound. Offers fill in later.
        hideLoading();
        loadOffers();
    }

    private void loadOffers() {
        // The request captures this id, so a later change of the dealer field does not change
        // which offers load.
        final String dealerId = dealer.dealerId;
        ((BaseActivity) getActivity()).getSpiceManager().execute(new DmSpiceRequest<DmList>(DmList.class) {
            @Override
            public DmList loadDataFromNetwork() throws Exception {
                return getService().getApi().getDealerSales(dealerId);
            }
        }, new DmRequestListener<DmList>(getActivity()) {
            @SuppressWarnings("unchecked")
            @Override
            public void onResult(DmList result) {
                // A null list becomes empty, so the panel is hidden instead of failing. The
                // unchecked cast assumes the items are DealerSpecial.
                offers = result.getList() != null ? result.getList() : new ArrayList<DealerSpecial>();
                bindOffers();
            }
        });
    }

    private void bindOffers() {
        // The result can arrive after the view is gone. The offers are still stored, but nothing
        // is drawn.
        if (getView() == null)
            return;
        offersPanel.setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
        // Rows are rebuilt from scratch, so a repeated load does not duplicate them.
        offersContainer.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < offers.size(); i++) {
            // Each row keeps its own index, and openOffer looks the offer up at tap time.
            final int position = i;
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, offersContainer, false);
            row.setText(offers.get(i).title);
            row.setOnClickListener(v -> {
                if (interactive) openOffer(position);
            });
            offersContainer.addView(row);
        }
    }

    private void openOffer(int position) {
        // Hosts without NewsContract get no action. The two booleans mark the first and last
        // offer. For example, with 3 offers, position 0 gives true and false, and position 2 gives
        // false and true.
        if (getActivity() instanceof NewsContract) {
            ((NewsContract) getActivity()).openOffer(offers.get(position).specialId, false, position,
                    position == 0, position == offers.size() - 1, dealer);
        }
    }

    /**
     * Steps one offer forward or back from position; a step past either end does nothing.
     */
    public void onItemToggled(int position, boolean forward) {
        // Example: with 3 offers, position 2 forward gives 3, outside 0..2, so nothing opens.
        // Position 1 back gives 0 and opens the first offer.
        int newPosition = position + (forward ? 1 : -1);
        if (newPosition >= 0 && newPosition < offers.size()) {
            openOffer(newPosition);
        }
    }

    /**
     * False while an offer covers the card: taps and the card's menu are off until it closes.
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
        // The menu follows the flag, so the feedback and website items are gone while an offer is
        // shown.
        setHasOptionsMenu(interactive);
        // Before onViewCreated the panel is null, so an early call only stores the flag and the
        // menu setting.
        if (contentPanel != null)
            contentPanel.setEnabled(interactive);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_dealer_info, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no dealer yet, both items do nothing.
        if (dealer != null) {
            if (item.getItemId() == R.id.ActivityDealerInfo_Menu_FeedBack) {
                new DealerFeedbackDialog((BaseActivity) getActivity(), dealer).show();
            } else if (item.getItemId() == R.id.ActivityDealerInfo_Menu_Website && !AppUtils.isBlank(dealer.site)) {
                AppUtils.openUrl(getContext(), dealer.site);
            }
        }
        // The super result is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }
}
