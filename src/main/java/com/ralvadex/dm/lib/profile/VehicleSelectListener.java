/*
 * Holds a vehicle and a Refreshable callback, fixed at creation, so the presenter's
 * saveVehicleAfterConfirm receives them together with the dialog and the clicked index. Because
 * the constructor is private, create is the only way to obtain an instance, and the final fields
 * keep the pairing stable.
 */
package com.ralvadex.dm.lib.profile;

import android.content.DialogInterface;

import com.ralvadex.dm.lib.domain.UserVehicle;

/**
 * Binds one vehicle and callback per dialog, forwarding the dialog and clicked index unchanged to
 * owner.saveVehicleAfterConfirm.
 */
final class VehicleSelectListener implements DialogInterface.OnClickListener {
    private final CarProfilePresenter owner;
    private final UserVehicle vehicle;
    private final Refreshable callback;

    private VehicleSelectListener(CarProfilePresenter owner, UserVehicle vehicle, Refreshable refreshable) {
        this.owner = owner;
        this.vehicle = vehicle;
        this.callback = refreshable;
    }

    public static DialogInterface.OnClickListener create(CarProfilePresenter owner, UserVehicle vehicle, Refreshable refreshable) {
        return new VehicleSelectListener(owner, vehicle, refreshable);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.saveVehicleAfterConfirm(vehicle, callback, dialog, which);
    }
}
