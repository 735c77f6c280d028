package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the service detail selector unless the form is read-only.
 */
class ServiceRegistrationActivity$35
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  ServiceRegistrationActivity$35(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!activity.locked) {
      activity.showVehicleInfo();
    }
  }
}
