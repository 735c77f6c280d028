package com.ralvadex.dm.lib;

import android.view.View;

/**
 * Opens the date selector unless the form is read-only.
 */
class RegistrationDateRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationDateRowClickListener(ServiceRegistrationActivity paramServiceRegistrationActivity)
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
