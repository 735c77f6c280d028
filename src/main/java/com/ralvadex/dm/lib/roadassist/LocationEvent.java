/*
 * Bus event carrying one Android Location, which is stored as given and read back unchanged.
 */
package com.ralvadex.dm.lib.roadassist;

import android.location.Location;

import com.ralvadex.dm.lib.presenter.BaseEvent;

public class LocationEvent extends BaseEvent
{
	private Location location;
	public LocationEvent(Location l) { super(); location = l;}
	public Location getLocation() {return location;}
}
