package com.ralvadex.dm.lib.task;

import android.content.Context;
import android.util.Log;

import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.CachedRequest;

/**
 * Subscribes (or unsubscribes) the given push token on the server.
 */
public class PushSubscribeTask extends ContextRequestTask {

    private boolean subscribe = false;
    private String token = null;

    public PushSubscribeTask(Context context, boolean subscribe, String token) {
        super(context);
        this.subscribe = subscribe;
        this.token = token;
    }

    @Override
    public ErrorResponse buildRequest(CachedRequest cr) {
        // Both are sent with the stored phone and password as credentials.
        if (!subscribe)
            return cr.pushUnsubscribe(getDeviceToken(), getDeviceId(), token);
        else
            return cr.authenticate(getDeviceToken(), getDeviceId(), context.getPackageName(), token);
    }

    @Override
    public void onResult(ErrorResponse result) {
        // A null result is not logged. A non-200 result is only logged and skips onSubscribed.
        if (result == null || result.getStatusCode() != 200) {
            if (result != null) {
                Log.d("dmapp", "PushSubscription Error code: " + result.getStatusCode());
            }
        }
        else if (result.getStatusCode() == 200) {
            Log.d("dmapp", "PushSubscription: ok (code 200)");
            onSubscribed();
        }
        // Runs for every result, whether null, failed or 200.
        onFinished();
    }

    //override: called when the server answers with code 200
    public void onSubscribed() {

    }

    //override: called after every result
    public void onFinished() {

    }

}
