/*
 * Event type with no fields of its own, extending BaseEvent.
 */
package com.ralvadex.dm.lib.vehicle.selection;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class SecondaryVehicleState extends BaseEvent {
}
