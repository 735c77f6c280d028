/*
 * Bus event dispatched after refresh has replaced and sorted the road-assist list.
 */
package com.ralvadex.dm.lib.roadassist;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class RoadAssistsChangedEvent extends BaseEvent {
	public RoadAssistsChangedEvent() {super();}
	
}
