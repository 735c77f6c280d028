/*
 * Handles a successful submission of a plan service, service or test drive request. It disables
 * the activity's action button, dismisses any loading dialog and reloads the shared history. It
 * then posts an analytics event for the request type and shows a confirmation dialog whose click
 * listener receives this object. The test drive confirmation listener closes the screen through
 * this object's getActivity().
 */
package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.booking.BookingState;
import com.ralvadex.dm.lib.dialog.MessageDialog;
import com.ralvadex.dm.lib.history.HistoryManager;
import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppUtils;

import retrofit.client.Response;

class RegistrationSubmitListener
  extends DmRequestListener<Response>
{
  final ServiceRegistrationActivity registrationActivity;
  final BookingState bookingState;
  
  RegistrationSubmitListener(ServiceRegistrationActivity serviceRegistrationActivity, Activity context, BookingState state)
  {
    super(context);
    registrationActivity = serviceRegistrationActivity;
    bookingState = state;
  }
  
  @Override
  public void onResult(Response response)
  {
    handleServiceRequestCreated(response);
  }
  
  public void handleServiceRequestCreated(Response response)
  {
    // Disabling the button first means it cannot send the request again while the confirmation
    // dialog is showing.
    registrationActivity.actionButton.setEnabled(false);
    if (registrationActivity.getLoadingDialog() != null) {
      registrationActivity.getLoadingDialog().dismiss();
    }
    HistoryManager.getInstance().reloadHistory();
    // The branch reads the type from the booking state passed to the constructor, not from the
    // activity: TO, then SO, and every other value gets the test drive event and message.
    if (bookingState.getType() == ModuleType.TO.getId())
    {
      AppUtils.postAnalyticsEventWithValue(registrationActivity, "NEW_TECH_REQUEST", null, registrationActivity.analyticsValue);
      new MessageDialog(getActivity(), R.layout.information_dialog_layout, getActivity().getResources().getString(R.string.DialogServiceMessage_TextTO), new RegistrationPlanServiceConfirmClickListener(this)).show();
    }
    else if (bookingState.getType() == ModuleType.SO.getId())
    {
      AppUtils.postAnalyticsEventWithValue(registrationActivity, "NEW_SERVICE_REQUEST", null, registrationActivity.analyticsValue);
      new MessageDialog(getActivity(), R.layout.information_dialog_layout, getActivity().getResources().getString(R.string.DialogServiceMessage_TextSO), new RegistrationServiceConfirmClickListener(this)).show();
    }
    else
    {
      AppUtils.postAnalyticsEventWithValue(registrationActivity, "NEW_TESTDRIVE_REQUEST", null, registrationActivity.analyticsValue);
      new MessageDialog(getActivity(), R.layout.information_dialog_layout, getActivity().getResources().getString(R.string.DialogServiceMessage_TextTD), new RegistrationTestDriveConfirmClickListener(this)).show();
    }
  }
}
