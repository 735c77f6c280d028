/*
 * Shows the profile of the station selected in GasStationManager: a price table, route, call and
 * website buttons, and a two-tab pager of services and reviews. onViewCreated wires a
 * StationDetails presenter into the data binding, attaches the pager adapter to the tabs and
 * records analytics as tabs change. Otto events drive later updates: a new selection or loaded
 * details rebuild the price table and pager, while loaded comments only refresh the pager. The
 * price table is built at creation only if the manager already holds details for the selection.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.databinding.GasStationFragmentBinding;
import com.ralvadex.dm.lib.feed.multigo.FlagEvent;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.feed.multigo.StationCommentsLoadedEvent;
import com.ralvadex.dm.lib.feed.multigo.StationDetailsLoadedEvent;
import com.ralvadex.dm.lib.network.multigo.StationDetail;
import com.ralvadex.dm.lib.profile.StationDetails;
import com.ralvadex.dm.lib.profile.StationProfile;
import com.ralvadex.dm.lib.sys.Analytics;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.squareup.otto.Subscribe;

/**
 * Gas particular station
 */
public class GasStationFragment extends BaseFragment {
    private GasStationFragmentBinding binding;
    GasStationPagerAdapter pagerAdapter;
    /**
     * Binding presenter built from the shared manager; the route and call buttons also read the
     * station and phone from it.
     */
    StationDetails presenter;
    GasStationManager stationRepository;

    public static GasStationFragment newInstance() {
        return new GasStationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gas_station_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stationRepository = GasStationManager.getInstance();
        binding = GasStationFragmentBinding.bind(view);
        presenter = new StationDetails(stationRepository, getContext());
        addListener(presenter);
        binding.setPresenter(presenter);
        pagerAdapter = new GasStationPagerAdapter(getChildFragmentManager(), getContext());
        binding.pager.setAdapter(pagerAdapter);
        // Links the tab strip to the pager so tab titles come from
        // GasStationPagerAdapter.getPageTitle.
        binding.tabs.setupWithViewPager(binding.pager);
        binding.pager.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the services tab and 1 the reviews tab, matching
                // GasStationPagerAdapter.getItem; other positions log nothing.
                switch (position) {
                    case 0:
                        Analytics.trackEvent("GasStationFeaturesOpened");
                        break;
                    case 1:
                        Analytics.trackEvent("GasStationFeedbackOpened");
                        break;
                }
            }
        });

        binding.routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route button does nothing until the presenter has a station whose position
                // can be navigated to.
                if (presenter.getStation() != null)
                    DisplayUtils.openNavigation(getContext(), presenter.getStation().getPosition());
            }
        });

        binding.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.dialPhone(getContext(), presenter.getPhone(), null);
            }
        });

        binding.websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Details are read at click time, so the button works once details load after the
                // view was built and does nothing before that.
                StationDetail selected = stationRepository.getSelectedDetails();
                if (selected != null) {
                    AppUtils.openUrl(getContext(), selected.url);
                }
            }
        });

        // Details may already be loaded when the view is recreated; otherwise
        // handleFullStationLoad fills the table later.
        if (stationRepository.getSelectedDetails() != null) {
            refreshPriceTable();
        }
        Analytics.trackEvent("GasStationProfileOpened");
    }

    @Subscribe
    public void handleSelectAZS(FlagEvent flag) {
        refreshPriceTable();
        pagerAdapter.notifyDataSetChanged();
        // A new selection also returns the pager to the services tab.
        binding.pager.setCurrentItem(0);
    }

    @Subscribe
    public void handleFullStationLoad(StationDetailsLoadedEvent details) {
        refreshPriceTable();
        pagerAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void handleCommentsLoad(StationCommentsLoadedEvent comments) {
        // Comments affect only the reviews tab, whose title carries the comment count, so the
        // price table is left alone.
        pagerAdapter.notifyDataSetChanged();
    }

    private void refreshPriceTable() {
        if (stationRepository.getSelectedDetails() != null) {
            StationDetail azs = stationRepository.getSelectedDetails();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            binding.priceRows.removeAllViews();
            // Records whether any fuel type produced a row, so the header is hidden when the
            // station lists no prices.
            boolean displayHeader = false;
            for (int fuelTypeId : GasStationManager.fuelTypeIds) {
                String fuelType = GasStationManager.getFuelTypeName(fuelTypeId, getContext());
                String price = StationProfile.formatPrice(StationProfile.priceOf(azs, fuelTypeId));
                // formatPrice yields " - " for a fuel type without a price; such types get no row,
                // so a station priced for two known fuel types shows exactly two rows.
                if (!" - ".equals(price)) {
                    displayHeader = true;
                    String date = DisplayUtils.formatDateLocal(
                            StationDetails.getOpeningDate(azs, fuelTypeId));
                    // Inflated against priceHeader only to obtain layout params; the row is
                    // attached to priceRows below.
                    View row = inflater.inflate(R.layout.gas_station_price_table_row, binding.priceHeader, false);
                    ((TextView)row.findViewById(R.id.fuel_type_name)).setText(fuelType);
                    ((TextView)row.findViewById(R.id.fuel_type_price)).setText(price);
                    ((TextView)row.findViewById(R.id.fuel_type_date)).setText(date);
                    binding.priceRows.addView(row);
                }
            }
            binding.priceHeader.setVisibility(displayHeader ? View.VISIBLE : View.GONE);
        }
    }
}
