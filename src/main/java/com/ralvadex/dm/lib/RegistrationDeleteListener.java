package com.ralvadex.dm.lib;

import android.app.Activity;

import com.ralvadex.dm.lib.network.DmRequestListener;
import com.ralvadex.dm.lib.sys.AppUtils;

import retrofit.client.Response;

/**
 * Runs after a request has been deleted.
 */
class RegistrationDeleteListener
  extends DmRequestListener<Response>
{
  final ServiceRegistrationActivity registrationActivity;
  final String requestId;
  
  RegistrationDeleteListener(ServiceRegistrationActivity paramServiceRegistrationActivity, Activity paramActivity, String paramString)
  {
    super(paramActivity);
    registrationActivity = paramServiceRegistrationActivity;
    requestId = paramString;
  }
  
  @Override
  public void onResult(Response paramResponse)
  {
    handleDeleteSuccess(paramResponse);
  }
  
  /**
   * Calendar events keyed by requestId are removed before the activity is finished, while
   * getActivity() is still usable.
   */
  public void handleDeleteSuccess(Response paramResponse)
  {
    AppUtils.removeCalendarEvents(getActivity(), requestId);
    registrationActivity.finish();
  }
}
