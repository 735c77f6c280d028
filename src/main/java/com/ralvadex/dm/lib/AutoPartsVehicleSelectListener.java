/*
 * Routes choices from the vehicle-select dialog back to the activity. Picking a vehicle goes
 * through selectVehicle and picking the last entry opens the add-car screen, while the first entry
 * and cancel do nothing.
 */
package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.dialog.VehicleSelectAddCarDialog;
import com.ralvadex.dm.lib.domain.UserVehicle;

class AutoPartsVehicleSelectListener extends VehicleSelectAddCarDialog.VehicleSelectListener {
    final ServiceAutoParts activity;

    AutoPartsVehicleSelectListener(ServiceAutoParts autoParts) {
        super();
        this.activity = autoParts;
    }

    @Override
    public void onFirstSelected() {
    }

    @Override
    public void onLastSelected() {
        this.activity.addCar();
    }

    @Override
    public void onVehicleSelected(UserVehicle vehicle) {
        this.activity.selectVehicle(vehicle);
    }

    @Override
    public void onCancel() {
    }
}
