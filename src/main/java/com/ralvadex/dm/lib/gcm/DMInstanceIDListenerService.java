package com.ralvadex.dm.lib.gcm;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class DMInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Log.d("GCM", "token refreshed");
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
