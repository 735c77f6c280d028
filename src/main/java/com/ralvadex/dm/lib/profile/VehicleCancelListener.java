/*
 * Captures the vehicle and the Refreshable callback when the dialog is built, so a later button
 * press can hand exactly those to the presenter's save-without-update path. All three fields are
 * final, so one instance always refers to the same owner, vehicle and callback.
 */
package com.ralvadex.dm.lib.profile;

import android.content.DialogInterface;

import com.ralvadex.dm.lib.domain.UserVehicle;

/**
 * Binds one vehicle and callback per dialog, forwarding the dialog and button index unchanged to
 * owner.saveVehicleWithoutUpdate.
 */
final class VehicleCancelListener implements DialogInterface.OnClickListener {
    private final CarProfilePresenter owner;
    private final UserVehicle vehicle;
    /**
     * The constructor parameter is named refreshable, but it is stored here under the name
     * callback.
     */
    private final Refreshable callback;

    private VehicleCancelListener(CarProfilePresenter owner, UserVehicle vehicle, Refreshable refreshable) {
        this.owner = owner;
        this.vehicle = vehicle;
        this.callback = refreshable;
    }

    public static DialogInterface.OnClickListener create(CarProfilePresenter owner, UserVehicle vehicle, Refreshable refreshable) {
        return new VehicleCancelListener(owner, vehicle, refreshable);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.saveVehicleWithoutUpdate(vehicle, callback, dialogInterface, i);
    }
}
