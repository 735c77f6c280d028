/*
 * Shows the services of the station selected in GasStationManager through data binding. Each time
 * the view is created, onViewCreated builds a StationDetails presenter from the shared manager,
 * binds it to the services layout and passes it to addListener.
 */
package com.ralvadex.dm.lib.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.databinding.StationServicesBinding;
import com.ralvadex.dm.lib.feed.multigo.GasStationManager;
import com.ralvadex.dm.lib.profile.StationDetails;

/**
 * Display services of loaded gas station
 */
public class ServicesFragment extends BaseFragment {

    public static ServicesFragment newInstance() {
        return new ServicesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_station_services, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is built for each view, so none is carried over when the fragment's view
        // is recreated.
        StationDetails details = new StationDetails(GasStationManager.getInstance(), getContext());
        StationServicesBinding binding = StationServicesBinding.bind(view);
        binding.setGasStation(details);
        addListener(details);
    }
}
