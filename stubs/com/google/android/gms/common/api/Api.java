// A plain stand-in for Google Play services' Api, written for this project.
package com.google.android.gms.common.api;

/**
 * Names a service a GoogleApiClient is built for.
 */
public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
