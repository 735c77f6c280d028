/*
 * Base RoboSpice listener that turns request outcomes into UI. It dismisses an optional loading
 * dialog and calls onResult on success. On failure, it maps the Retrofit response to an error
 * dialog or a registration screen. Subclasses implement onResult and may override onFailed,
 * onFinished or the response handlers; onFinished runs last on both paths.
 */
package com.ralvadex.dm.lib.network;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.ralvadex.dm.lib.EditPhoneActivity;
import com.ralvadex.dm.lib.R;
import com.ralvadex.dm.lib.SimpleRegistrationActivity;
import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.dialog.LoadingDialog;
import com.ralvadex.dm.lib.sys.AppUtils;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.io.IOException;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class DmRequestListener<RESULT> implements com.octo.android.robospice.request.listener.RequestListener<RESULT> {

    public Activity activity;
    protected LoadingDialog progressDialog;

    public DmRequestListener(Activity activity, LoadingDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    public DmRequestListener(Activity activity) {
        this(activity, null);
    }

    public DmRequestListener() {
        this(null, null);
    }

    public void setProgressDialog(LoadingDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * UI appears only when the cause is a RetrofitError that carries a response and the activity
     * is alive. The offline and error reasons set by CachingClient get fixed messages before any
     * status code is checked. onFailed and onFinished run in every case.
     */
    @Override
    public void onRequestFailure(SpiceException ex) {
        Log.d("dm-request", ex.getLocalizedMessage());
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (ex.getCause() instanceof RetrofitError) {
            Response response = ((RetrofitError) ex.getCause()).getResponse();
            if (response != null && DisplayUtils.isActivityAlive(activity)) {
                if (CachingClient.OFFLINE_REASON.equals(response.getReason())) {
                    new ErrorDialog(activity, activity.getString(R.string.NoNetwork)).show();
                } else if (CachingClient.ERROR_REASON.equals(response.getReason())) {
                    new ErrorDialog(activity, activity.getString(R.string.Message_ServerError)).show();
                } else {
                    handleResponse(response);
                }
            }
        }

        onFailed(ex);
        onFinished();
    }

    public void handleResponse(Response response) {
        // A 401 opens a registration screen. A 500 goes to handleServerError, which by default
        // shows the same dialog as any other status.
        if (response.getStatus() == 401) { // Unauthorized
            startRegistration(response);
        } else if (response.getStatus() == 500) {
            handleServerError(response);
        } else {
            showError(response);
        }
    }

    public void showError(Response response) {
        String errorMessage = extractErrorMessage(response);
        new ErrorDialog(activity, errorMessage).show();
    }

    public void startRegistration(Response response) {
        Intent intent;
        // The outcome comes back through the activity's onActivityResult with request code 562.
        if (AppUtils.isProfileComplete(activity)) {
            intent = new Intent(activity, EditPhoneActivity.class);
        } else {
            intent = new Intent(activity, SimpleRegistrationActivity.class);
        }

        activity.startActivityForResult(intent, 562);
    }

    public void handleServerError(Response response) {
        showError(response);
    }

    @Override
    public void onRequestSuccess(RESULT result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // A null result or a missing activity skips onResult, but the dialog is still dismissed
        // and onFinished still runs.
        if (activity != null && result != null) {
            onResult(result);
        }

        onFinished();
    }

    public void onFailed(SpiceException ex) {
    }

    public void onFinished() {
    }

    public abstract void onResult(RESULT result);

    /**
     * Falls back to the server-error string unless the body holds a JSON object with a non-null
     * "Error" field. For example, {"Error":"Bad phone"} gives "Bad phone", while {"Error":null},
     * an empty body, a JSON array or unparsable text keep the default. Reading the body consumes
     * its stream.
     */
    protected String extractErrorMessage(Response response) {
        String result = defaultErrorMessage(response);
        if (response.getBody() != null) {
            try {
                String body = IOUtils.toString(response.getBody().in());
                JSONTokener tokener = new JSONTokener(body);
                if (!tokener.more()) return result;
                Object rootObject = tokener.nextValue();
                if (rootObject instanceof JSONObject) {
                    JSONObject obj = (JSONObject) rootObject;
                    if (!obj.isNull("Error")) result = obj.optString("Error", result);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Needs a non-null activity to reach its resources.
     */
    protected String defaultErrorMessage(Response response) {
        return activity.getResources().getString(R.string.Message_ServerError);
    }

    public Activity getActivity() {
        return activity;
    }

}
