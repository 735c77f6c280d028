/*
 * Receives the server response to deleting a registration request. On success it removes the
 * calendar events tied to the request id and then closes the registration activity.
 */
package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppUtils;

import retrofit.client.Response;

class RegistrationDeleteListener
  extends DmRequestListener<Response>
{
  final ServiceRegistrationActivity registrationActivity;
  final String requestId;
  
  RegistrationDeleteListener(ServiceRegistrationActivity serviceRegistrationActivity, Activity context, String id)
  {
    super(context);
    registrationActivity = serviceRegistrationActivity;
    requestId = id;
  }
  
  @Override
  public void onResult(Response response)
  {
    // The response body is not inspected; reaching onResult alone counts as a successful delete.
    handleDeleteSuccess(response);
  }
  
  public void handleDeleteSuccess(Response response)
  {
    AppUtils.removeCalendarEvents(getActivity(), requestId);
    registrationActivity.finish();
  }
}
