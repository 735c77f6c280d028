/*
 * Background request task for ForgotPasswordActivity. It sends the email field's text to
 * CachedRequest.restorePassword and shows the activity's progress dialog while the request runs.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.widget.Toast;

import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.sys.CachedRequest;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.task.ContextRequestTask;

public class RestorePasswordTask extends ContextRequestTask {

	final ForgotPasswordActivity activity;
	
	public RestorePasswordTask(ForgotPasswordActivity activity, Activity context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public ErrorResponse buildRequest(CachedRequest requestBuilder) {
		return requestBuilder.restorePassword(activity.emailField.getText()
				.toString());
	}

	@Override
	public void onStart() {
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onResult(ErrorResponse response) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		// A null response, 500 or 401 shows a fixed failure message, and 400 or 404 shows the
		// server's error text. Any other status saves the email, finishes the activity and shows a
		// success toast.
		if (response == null || response.getStatusCode() == 500
				|| response.getStatusCode() == 401) {
			ErrorDialog errorDialog = new ErrorDialog(context,
					R.string.Message_RestorePasswordFailed);
			errorDialog.show();
		} else if (response.getStatusCode() == 400 || response.getStatusCode() == 404) {
			ErrorDialog errorDialog = new ErrorDialog(context,
					response.getError());
			errorDialog.show();
		} else {
			PreferencesStore.setEmail(context, activity.emailField.getText().toString());
			activity.finish();
			Toast.makeText(context, R.string.Message_RestorePasswordSuccesed,
					Toast.LENGTH_LONG).show();
		}

		// Runs for every outcome, so the send button can be pressed again after a failure.
		activity.sendButton.setEnabled(true);
	}
}
