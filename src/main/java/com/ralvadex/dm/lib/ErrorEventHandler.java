package com.ralvadex.dm.lib;

import com.ralvadex.dm.lib.network.CachingClient;
import com.ralvadex.dm.lib.presenter.ErrorEvent;
import com.squareup.otto.Subscribe;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Handles error in network communication.
 */
class ErrorEventHandler {
  
  final BaseActivity owner;
  
  
  ErrorEventHandler (BaseActivity owner) {
    this.owner = owner;
  }
  
  @Subscribe
  public void handleStoreError (ErrorEvent event) {
    // Errors other than RetrofitError show no dialog and only lead to dismissing the loading
    // dialog below.
    if (event.getThrowable () instanceof RetrofitError) {
      Response response = ((RetrofitError) event.getThrowable ()).getResponse ();
      // With no response there is no reason to read; the loading dialog is still dismissed below.
      // Constant-first equals means a null reason falls through to handleResponse.
      if (response == null) {
        // nothing to report
      } else if (CachingClient.OFFLINE_REASON.equals (response.getReason ())) {
        owner.showErrorMessage (owner.getString (R.string.NoNetwork));
      } else if (CachingClient.ERROR_REASON.equals (response.getReason ())) {
        owner.showErrorMessage (owner.getString (R.string.Message_ServerError));
      } else {
        owner.handleResponse (response);
      }
    }
    // Reached for every event.
    if (((BaseActivity) owner).loadingDialog != null)
      ((BaseActivity) owner).loadingDialog.dismiss ();
  }
}
