/*
 * Runs one server request for an activity and turns failures into standard UI reactions. onStart
 * runs first on the UI thread. runRequest then builds a CachedRequest from AppConfig and passes it
 * to the subclass's buildRequest on a background thread. handleResponse gets the result back on
 * the UI thread and sorts it by status code. No response, 500, 503 and 400 show an ErrorDialog,
 * 401 opens a sign-in screen, and any other code goes to onResult. onFinish runs last after every
 * branch.
 */
package com.ralvadex.dm.lib.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.ralvadex.dm.lib.EditPhoneActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.SimpleRegistrationActivity;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.network.ProtocolErrorLogger;
import com.ralvadex.dm.lib.sys.AppConfig;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.CachedRequest;
import com.ralvadex.dm.lib.sys.DisplayUtils;

/**
 * ContextRequestTask but with an extra requirement that there is an activity
 * (because we often show dialog boxes and such)
 *
 */
public abstract class ActivityRequestTask extends AsyncTask<Void, Integer, ErrorResponse> {

    /**
     * Used for the liveness checks, to build the CachedRequest, and as the parent of every dialog
     * and of the 401 screens.
     */
    protected Activity activity = null;

    protected TaskCallback listener = null;

    /**
     * Given to each ErrorDialog that handleResponse shows.
     */
    private View.OnClickListener retryListener = null;

    /**
     * Set to true when handleResponse starts and set back to false only on the branch that calls
     * onResult, so after handling it is true exactly when an error branch took the result.
     */
    private boolean finished = false;

    public ActivityRequestTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * AsyncTask calls this on the UI thread before doInBackground, so onStart can touch views.
     */
    protected void onPreExecute() {
        onStart();
    }

    @Override
    protected ErrorResponse doInBackground(Void ... params) {
        // Runs off the UI thread, and its return value is delivered to onPostExecute.
        return runRequest(params);
    }

    @Override
    protected void onPostExecute(ErrorResponse out) {
        handleResponse(out);
    }

    //override: Automatically called before the request start
    public void onStart() {

    }

    /**
     * When the activity is gone this returns null without calling buildRequest, and handleResponse
     * then takes its null branch.
     */
    public ErrorResponse runRequest(Void ...params) {
        if (!DisplayUtils.isActivityAlive(activity))
            return null;

        // A new CachedRequest is built for each run from the current AppConfig language code,
        // device id and dealer id.
        CachedRequest cr = new CachedRequest(activity, AppConfig.languageCode, AppConfig.deviceId, AppConfig.dealerId, new ProtocolErrorLogger());
        return buildRequest(cr);
    }

    public void handleResponse(ErrorResponse result) {

        finished = true;

        // Null covers both a dead activity and a buildRequest that returned null.
        if (result == null) {
            if (DisplayUtils.isActivityAlive(activity))
                new ErrorDialog(activity, R.string.Message_ServerError, retryListener).show();
        }
        else if (result.getStatusCode() == 500 || result.getStatusCode() == 503) {
            Log.e("dmapp", "Server error (code " + result.getStatusCode() + "): " + result.getError());
            // Every dialog is guarded by isActivityAlive because the activity may have been
            // destroyed while the request ran in the background.
            if (DisplayUtils.isActivityAlive(activity))
                new ErrorDialog(activity, (result.getError() != null && !result.getError().isEmpty()) ? result.getError() : activity.getResources().getString(R.string.Message_ServerError), retryListener).show();
        }
        else if (result.getStatusCode() == 400) {
            Log.e("dmapp", "API error (code 400): " + result.getError());
            // For example, a 400 whose error is "" fails the isEmpty test and falls through to the
            // generic server-error message.
            if (result.getError() != null && !result.getError().isEmpty() && DisplayUtils.isActivityAlive(activity))
                new ErrorDialog(activity, result.getError(), retryListener).show();
            else if (DisplayUtils.isActivityAlive(activity))
                new ErrorDialog(activity, R.string.Message_ServerError, retryListener).show();
        }
        else if (result.getStatusCode() == 401) {
            if (DisplayUtils.isActivityAlive(activity)) {
                Intent unauthenticated = null;
                // A user with a complete profile only has to re-enter the phone, and anyone else
                // goes through registration.
                if (AppUtils.isProfileComplete(activity))
                    unauthenticated = new Intent(activity, EditPhoneActivity.class);
                else
                    unauthenticated = new Intent(activity, SimpleRegistrationActivity.class);
                // The outcome for request code 562 arrives in the activity's onActivityResult, not
                // in this task.
                activity.startActivityForResult(unauthenticated, 562);
            }
        }
        else {
            finished = false;
            // Every code not handled above, including 200 and 4xx codes other than 400 and 401,
            // reaches the subclass here.
            onResult(result);
        }

        // This runs after every branch, including the null and 401 cases.
        onFinish();
    }

    //override: Tell us what we want to ask...
    public abstract ErrorResponse buildRequest(CachedRequest cr);

    //override: Tell us how to deal with the results...
    public abstract void onResult(ErrorResponse result);

    //override: Automatically called when the request is finished
    public void onFinish() {

    }


}
