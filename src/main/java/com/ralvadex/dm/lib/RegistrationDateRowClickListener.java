/*
 * Click handler for the date row of the service registration screen; it opens the time slot picker
 * unless the activity is locked.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationDateRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationDateRowClickListener(ServiceRegistrationActivity registrationActivity)
  {
    activity = registrationActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!activity.locked) {
      activity.showTimeSlots();
    }
  }
}
