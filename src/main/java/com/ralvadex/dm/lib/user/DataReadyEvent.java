/*
 * Bus event dispatched by loadAll once the user, vehicles and cities have all arrived.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class DataReadyEvent extends BaseEvent {
	public DataReadyEvent() {super();}
}
