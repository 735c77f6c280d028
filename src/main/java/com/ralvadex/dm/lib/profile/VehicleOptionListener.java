/*
 * Captures a vehicle and a CarFormActions callback when the dialog is built, so the presenter's
 * saveAndConfirm later receives that same pair together with whichever button or item was picked.
 * The bound values are final and don't change for the life of the listener.
 */
package com.ralvadex.dm.lib.profile;

import android.content.DialogInterface;

import com.ralvadex.dm.lib.domain.UserVehicle;

/**
 * Binds one vehicle and its form actions per dialog, forwarding the dialog and chosen index
 * unchanged to owner.saveAndConfirm.
 */
final class VehicleOptionListener implements DialogInterface.OnClickListener {
    private final CarProfilePresenter owner;
    private final UserVehicle vehicle;
    /**
     * Typed CarFormActions even though the parameter that fills it is named refreshable;
     * VehicleCancelListener and VehicleSelectListener use Refreshable here.
     */
    private final com.ralvadex.dm.lib.profile.CarFormActions callback;

    private VehicleOptionListener(CarProfilePresenter owner, UserVehicle vehicle, CarFormActions refreshable) {

        this.owner = owner;
        this.vehicle = vehicle;
        this.callback = refreshable;
    }

    public static DialogInterface.OnClickListener create(CarProfilePresenter owner, UserVehicle vehicle, CarFormActions refreshable) {
        return new com.ralvadex.dm.lib.profile.VehicleOptionListener(owner, vehicle, refreshable);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.saveAndConfirm(vehicle, callback, dialogInterface, i);
    }
}
