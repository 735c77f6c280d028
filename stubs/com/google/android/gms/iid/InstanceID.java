// A plain stand-in for Google Play services' InstanceID, written for this project.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Tokens are made on the device: a random one per sender and scope, the first time it is asked
 * for, then kept in the app's shared preferences.
 */
public class InstanceID {
    private static final String PREFS = "com.google.android.gms.iid";
    private static InstanceID instance;

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).commit();
        }
        return token;
    }
}
