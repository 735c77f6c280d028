package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the date selector unless the form is read-only.
 */
class ServiceRegistrationActivity$37
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  ServiceRegistrationActivity$37(ServiceRegistrationActivity paramServiceRegistrationActivity)
  {
    activity = paramServiceRegistrationActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (!activity.locked) {
      activity.showTimeSlots();
    }
  }
}
