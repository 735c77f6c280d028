package com.ralvadex.dm.lib.vehicle.selection;

import com.ralvadex.dm.lib.presenter.BaseEvent;

/**
 * Dispatched when the vehicle being edited has been set.
 */
public class PrimaryVehicleState extends BaseEvent {
}
