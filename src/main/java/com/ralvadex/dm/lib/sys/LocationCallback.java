package com.ralvadex.dm.lib.sys;

import android.location.Location;

/**
* Receives a location data callback
*/
public abstract class LocationCallback {
    /**
     * Implement this to receive each location result as it is delivered.
     */
    public abstract void onLocation(Location l);
}
