// A plain stand-in for Google Play services' FusedLocationProviderApi, written for this project.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers from Android's own LocationManager: the newest last known location of its providers,
 * and the updates of every provider but the passive one. Like the services it needs a connected
 * client; updates stop reaching the listener once the client disconnects.
 */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> relays = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                /* provider not usable */
            }
        }
        return newest;
    }

    public void requestLocationUpdates(final GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        removeLocationUpdates(client, listener);
        final LocationManager manager = manager(client);
        android.location.LocationListener relay = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                } else {
                    manager.removeUpdates(this);
                }
            }
        };
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                continue;
            }
            try {
                // Unlike the fused provider, each usable provider reports on its own, so updates
                // can come from several at once. Priority and minimum distance are not used; only
                // the fastest interval, or else the interval, limits how often Android sends them.
                manager.requestLocationUpdates(provider, request.minTime(), 0f, relay, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                /* provider not usable */
            }
        }
        synchronized (relays) {
            relays.put(listener, relay);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationManager manager = manager(client);
        android.location.LocationListener relay;
        synchronized (relays) {
            relay = relays.remove(listener);
        }
        if (relay != null) {
            manager.removeUpdates(relay);
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
