/*
 * Bus event dispatched by refreshVehicles and by setVehicles when given a non-null list.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class VehiclesChangedEvent extends BaseEvent {
	public VehiclesChangedEvent() {super();}
}
