/*
 * Runs after the car profile presenter has saved a vehicle: it puts that vehicle on the parts
 * request with the false flag. It then reveals the content layout, which setupActivity starts out
 * as GONE.
 */
package com.ralvadex.dm.lib;

import android.view.View;

import com.ralvadex.dm.lib.domain.UserVehicle;
import com.ralvadex.dm.lib.profile.Refreshable;

class AutoPartsVehicleSavedListener implements Refreshable {
    final ServiceAutoParts activity;
    final UserVehicle selectedVehicle;

    AutoPartsVehicleSavedListener(ServiceAutoParts autoParts, UserVehicle vehicle) {
        super();
        this.activity = autoParts;
        this.selectedVehicle = vehicle;
    }

    @Override
    public void refresh() {
        this.activity.partsRequest.setVehicle(this.selectedVehicle, false);
        this.activity.binding.contentLayout.setVisibility(View.VISIBLE);
    }
}
