/*
 * Click handler for the time slot row of the service registration screen; unless the activity is
 * locked, it opens the same time slot picker as the date row.
 */
package com.ralvadex.dm.lib;

import android.view.View;

class RegistrationTimeSlotRowClickListener
  implements View.OnClickListener
{
  final ServiceRegistrationActivity activity;
  
  RegistrationTimeSlotRowClickListener(ServiceRegistrationActivity registrationActivity)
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
