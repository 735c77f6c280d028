/*
 * Click handler for the delete button of the service registration screen; it passes the activity's
 * current service id and request type to deleteRequest.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationDeleteClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationDeleteClickListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    activity.deleteRequest(activity.serviceId, activity.requestType);
  }
}
