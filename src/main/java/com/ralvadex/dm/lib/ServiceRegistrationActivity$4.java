package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Deletes the request shown on screen, using the activity's current requestId and moduleType.
 */
class ServiceRegistrationActivity$4
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  ServiceRegistrationActivity$4(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // No read-only check or confirmation happens here.
    activity.deleteRequest(activity.serviceId, activity.requestType);
  }
}
