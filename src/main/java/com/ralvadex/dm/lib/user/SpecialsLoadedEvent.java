/*
 * Bus event dispatched after refreshSpecials has rebuilt the specials list and map.
 */
package com.ralvadex.dm.lib.user;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class SpecialsLoadedEvent extends BaseEvent {
	public SpecialsLoadedEvent() {super();}
}
