/*
 * Background request task for ForgotPasswordActivity. It passes the stored email, the
 * constructor's email and the password field's text to CachedRequest.login, and shows the
 * activity's progress dialog while the request runs.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.widget.Toast;

import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.sys.CachedRequest;
import com.ralvadex.dm.lib.sys.DisplayUtils;
import com.ralvadex.dm.lib.sys.PreferencesStore;
import com.ralvadex.dm.lib.task.ContextRequestTask;

public class ChangePasswordTask extends ContextRequestTask {

	final ForgotPasswordActivity activity;
	private String email;
	
	public ChangePasswordTask(ForgotPasswordActivity activity, Activity context, String email) {
		super(context);
		this.activity = activity;
		this.email = email;
	}

	@Override
	public ErrorResponse buildRequest(CachedRequest requestBuilder) {
		return requestBuilder.login(PreferencesStore.getEmail(context),
				email, activity.passwordField.getText().toString());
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

		// A null response, 500 or 401 shows a fixed failure message, and 400 shows the server's
		// error text. Any other status counts as success: the password is saved from the field,
		// news is opened, the activity finishes and a toast confirms.
		if (response == null || response.getStatusCode() == 500
				|| response.getStatusCode() == 401) {
			ErrorDialog errorDialog = new ErrorDialog(context,
					R.string.Message_ChangePasswordFailed);
			errorDialog.show();
		} else if (response.getStatusCode() == 400) {
			ErrorDialog errorDialog = new ErrorDialog(context,
					response.getError());
			errorDialog.show();
		} else {
			PreferencesStore.setPassword(context, activity.passwordField
					.getText().toString());
				DisplayUtils.openNews(activity);
			activity.finish();
			Toast.makeText(context, R.string.Message_ChangePasswordSuccesed,
					Toast.LENGTH_LONG).show();
		}
	}
}
