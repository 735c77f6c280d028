// A plain stand-in for Google Play services' LocationRequest, written for this project.
package com.google.android.gms.location;

/**
 * How often updates are wanted. Android's LocationManager is asked for updates no closer than the
 * fastest interval (the interval when none is set).
 */
public final class LocationRequest {
    long interval = 60000L;
    long fastestInterval = -1L;
    int priority = 102;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long minTime() {
        return fastestInterval >= 0 ? fastestInterval : interval;
    }
}
