/*
 * Wraps a ServiceCarsAdapter in FooterWrapperAdapter and supplies its footer row, inflated from
 * the dialog_add_car_item layout.
 */
package com.ralvadex.dm.lib.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.adapter.FooterWrapperAdapter;
import com.ralvadex.dm.lib.adapter.ServiceCarsAdapter;
import com.ralvadex.dm.lib.domain.UserVehicle;

/**
 * Provides the footer view for the ServiceCarsAdapter.
 */
class VehicleViewFactory extends FooterWrapperAdapter<UserVehicle> {

    public VehicleViewFactory(ServiceCarsAdapter adapter) {
        super(adapter);
    }

    @Override
    public View createFooterView(Context context, ViewGroup parent) {
    	// Passing parent with attachToRoot false gives the row the parent's layout params while
    	// leaving attachment to the list.
    	return LayoutInflater.from(context).inflate(R.layout.dialog_add_car_item, parent, false);
    }

}
