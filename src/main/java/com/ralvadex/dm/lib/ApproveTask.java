/*
 * Runs an approval request on behalf of ApproveActivity and acts on its response. The loading
 * dialog is dismissed first, and then the status code decides what happens: an error dialog is
 * shown, or the user moves on to ServiceActivity.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;
import android.content.Intent;

import com.ralvadex.dm.lib.dialog.ErrorDialog;
import com.ralvadex.dm.lib.domain.AutoCreditEntity;
import com.ralvadex.dm.lib.network.ErrorResponse;
import com.ralvadex.dm.lib.sys.CachedRequest;
import com.ralvadex.dm.lib.task.ActivityRequestTask;

class ApproveTask extends ActivityRequestTask {

  /**
   * This activity's loading dialog is dismissed and, on success, the activity is finished. The
   * activity passed to super is separate and is the one that hosts the error dialogs.
   */
  final ApproveActivity approveActivity;
  Object data;

  public ApproveTask (ApproveActivity approveActivity, Activity activity, Object data) {
    super (activity);

    this.approveActivity = approveActivity;
    this.data = data;
  }

  @Override
  public ErrorResponse buildRequest (CachedRequest caller) {
    if (data instanceof AutoCreditEntity)
      return new ErrorResponse (new StringBuffer (""), 500);
    else
      return new ErrorResponse (new StringBuffer (""), 500);
  }

  @Override
  public void onResult (ErrorResponse rs) {
    // Checking for null and isShowing first means dismiss is never called when no dialog exists or
    // it is already closed.
    if (approveActivity.getLoadingDialog () != null && approveActivity.getLoadingDialog ().isShowing ())
      approveActivity.getLoadingDialog ().dismiss ();
    // A null response and status 500 both fall to the generic server-error dialog in the else
    // branch.
    if (rs != null && rs.getStatusCode () != 500) {
      // Any status other than 200, 400, 404 or 500 (302, for example) matches no branch, so the
      // only thing that happens is the dialog dismissal above.
      if (rs.getStatusCode () == 400) {
        new ErrorDialog (activity, rs.getError ()).show();
      } else if (rs.getStatusCode () == 404) {
        new ErrorDialog (activity, rs.getError ()).show();

      } else if (rs.getStatusCode () == 200) {
        Intent intent = new Intent (approveActivity, ServiceActivity.class);
        approveActivity.startActivity (intent);
        // Finishing after the start takes the approval screen off the back stack, so pressing back
        // from ServiceActivity does not return to it.
        approveActivity.finish ();
      }
    } else {
      new ErrorDialog (activity, R.string.Message_ServerError).show();
    }

  }

}
