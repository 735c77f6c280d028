package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Deletes the request shown on screen, using the activity's current requestId and moduleType.
 */
class RegistrationDeleteClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationDeleteClickListener(ServiceRegistrationActivity paramServiceRegistrationActivity)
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
