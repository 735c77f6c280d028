// A plain stand-in for Google Play services' GoogleApiAvailability, written for this project.
package com.google.android.gms.common;

import android.content.Context;

/**
 * The stand-ins of this project are always there, so the services always count as available.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }
}
