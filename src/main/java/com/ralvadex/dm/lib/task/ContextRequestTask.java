package com.ralvadex.dm.lib.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ProtocolErrorLogger;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.CachedRequest;
import com.ralvadex.dm.lib.sys.PreferencesStore;

/**
 * Wraps making a request to the server from the context of another class
 * @see CachedRequest
 *
 */
public abstract class ContextRequestTask extends AsyncTask<Void, Integer, ErrorResponse> {

    protected Context context = null;

    public ContextRequestTask(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored phone value from PreferencesStore.
     */
    protected String getDeviceToken() {
        return PreferencesStore.getPhone(context);
    }

    /**
     * Returns the stored password value from PreferencesStore.
     */
    protected String getDeviceId() {
        return PreferencesStore.getPassword(context);
    }

    protected void onPreExecute() {
        onStart();
    }

    @Override
    protected ErrorResponse doInBackground(Void ... params) {
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(ErrorResponse result) {
        handleResult(result);
    }

    //override: Automatically called before the request start
    public void onStart() {

    }

    //runs the request built by buildRequest using the internal context
    public ErrorResponse runRequest(Void ...params) {
        // The null result still reaches onResult, so subclasses must handle null.
        if (context == null)
            return null;

        // A new CachedRequest is built for every run from the current AppConfig values.
        CachedRequest cr = new CachedRequest(context, AppConfig.languageCode, AppConfig.deviceId, AppConfig.dealerId, new ProtocolErrorLogger());
        return buildRequest(cr);
    }

    //override: Tell us what we want to ask...
    public abstract ErrorResponse buildRequest(CachedRequest cr);

    //passes every result, including null, on to onResult
    public void handleResult(ErrorResponse result) {
        onResult(result);
    }

    //override: Tell us how to deal with the results...
    public abstract void onResult(ErrorResponse result);


}
